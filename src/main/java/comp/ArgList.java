package comp;

import java.util.ArrayList;

/**
* A call's arguments, in order.
**/

public class ArgList {
    ArrayList list = new ArrayList();

    public void add(ExprNode arg) {
        list.add(arg);
    }
}
