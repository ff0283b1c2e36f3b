package comp;

import java.util.ArrayList;
import java.util.Iterator;

/**
* A list of nodes: statements in braces, the globals or the function definitions.
**/

public class BlockNode extends Node {
    ArrayList nodes = new ArrayList();

    public void add(Node node) {
        nodes.add(node);
    }

    public void gen() {
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            ((Node) it.next()).gen();
        }
    }
}
