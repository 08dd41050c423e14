// Stand-in for the leinardi speed-dial library's SpeedDialActionItem (the library can't be had here): an action's id, label and icon.
package com.leinardi.android.speeddial;

public class SpeedDialActionItem {
    private final int id;
    private final int fabImageResource;
    private final String label;

    private SpeedDialActionItem(int id, int fabImageResource, String label) {
        this.id = id;
        this.fabImageResource = fabImageResource;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getFabImageResource() {
        return fabImageResource;
    }

    /**
     * Only the id, icon and label are kept; the library's Builder also offers setters such as
     * background colors.
     */
    public static class Builder {
        private final int id;
        private final int fabImageResource;
        private String label;

        public Builder(int id, int fabImageResource) {
            this.id = id;
            this.fabImageResource = fabImageResource;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SpeedDialActionItem create() {
            return new SpeedDialActionItem(id, fabImageResource, label);
        }
    }
}
