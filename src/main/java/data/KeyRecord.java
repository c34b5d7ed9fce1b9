package data;

/** One row of the TKey table: its ID, its name and its key as stored (encrypted). */
public final class KeyRecord {
    public String id;
    public String name;
    public String key;
}
