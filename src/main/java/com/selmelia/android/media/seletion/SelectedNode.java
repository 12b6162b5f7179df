package com.selmelia.android.media.seletion;

/**
 * A selected picture: its 1-based pick number and its index in the list it was picked from.
 */
public class SelectedNode {

    private int selectedIndex;
    private int index;

    public SelectedNode(int selectedIndex, int index) {
        this.selectedIndex = selectedIndex;
        this.index = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getIndex() {
        return index;
    }
}
