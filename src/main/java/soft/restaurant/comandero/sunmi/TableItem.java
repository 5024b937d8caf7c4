package soft.restaurant.comandero.sunmi;

/**
 * One table row. text, width and align are parallel arrays where index i describes the same
 * column. The defaults give three columns.
 */
public class TableItem {

    // table item text information 
    public String[] text = {"test", "test", "test"};
    // table item text width information 
    public int[] width = {1, 1, 1};
    // table item text alignment information 
    public int[] align = {0, 0, 0};

    public int[] getAlign() {
        return align;
    }

    public void setAlign(int[] align) {
        this.align = align;
    }

    public String[] getText() {
        return text;
    }

    public void setText(String[] text) {
        this.text = text;
    }

    public int[] getWidth() {
        return width;
    }

    public void setWidth(int[] width) {
        this.width = width;
    }
}
