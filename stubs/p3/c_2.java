package p3;

import q2.j_2;

// Stand-in for the consent SDK's form load listener.
public interface c_2 {
    void b(j_2 form);
}
