package x1;

import n2.o_2;

// Stand-in for the ad SDK's flag registry: d the registry, c its store.
public final class m_2 {
    public static final m_2 d = new m_2();
    public final o_2 c = new o_2();
}
