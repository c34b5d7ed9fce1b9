package q2;

// Stand-in for the ad SDK's callback base: w loaded, u load failed, v show failed, x shown, t dismissed.
public class c0_2 {
    public c0_2() {
    }

    public c0_2(Object owner) {
    }

    public void w(Object ad) {
    }

    public void u(r1.k error) {
    }

    public void v(r1.a_2 error) {
    }

    public void x() {
    }

    public void t() {
    }
}
