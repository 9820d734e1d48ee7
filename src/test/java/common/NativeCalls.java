package common;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's C++ side as the tests see it: each native call, as "name(args)", in order.
 */
public class NativeCalls {
    public static final List<String> calls = new ArrayList<>();

    public static synchronized void record(String call) {
        System.out.println("native " + call);
        calls.add(call);
    }
}
