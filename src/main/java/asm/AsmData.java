package asm;

import java.io.DataOutputStream;
import java.io.IOException;

/**
* One data directive (.word, .space or .asciiz) under its label.
**/

public class AsmData {
    public String label;      // With its colon
    public String directive;
    public Object value;      // Integer for .word and .space, String for .asciiz
    public int offset;        // In the module's data segment

    public AsmData(String label, String directive, Object value) {
        this.label = label;
        this.directive = directive;
        this.value = value;
    }

    /**
    * Size in bytes, rounded up to a multiple of 4 so every item stays word-aligned.
    **/
    public int getSize() {
        int size = 4;
        if (directive.equals(".space"))
            size = ((Integer) value).intValue();
        else if (directive.equals(".asciiz"))
            size = ((String) value).length() + 1;
        return (size + 3) / 4 * 4;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void dump(DataOutputStream outStream) throws IOException {
        int written = 0;
        if (directive.equals(".word")) {
            outStream.writeInt(((Integer) value).intValue());
            written = 4;
        } else if (directive.equals(".asciiz")) {
            outStream.writeBytes((String) value);
            written = ((String) value).length();
        }
        for (; written < getSize(); written++)
            outStream.writeByte(0);
    }
}
