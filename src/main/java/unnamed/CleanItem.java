package unnamed;

/**
 * One entry of the deep clean list: its name, icon, size text and size in bytes, and its check mark.
 */
public class CleanItem {

    private final String name;
    private final int icon;
    private final String sizeText;
    private final long size;
    private final int checkIcon;
    private final boolean checked;

    public CleanItem(String name, int icon, String sizeText, long size, int checkIcon, boolean checked) {
        this.name = name;
        this.icon = icon;
        this.sizeText = sizeText;
        this.size = size;
        this.checkIcon = checkIcon;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getSizeText() {
        return sizeText;
    }

    public long getSize() {
        return size;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    public boolean isChecked() {
        return checked;
    }
}
