package com.selmelia.android.powersdk.base.bean;

/**
 * A header row in a mixed list: its title, and whether a "more" link follows it.
 */
public class PwrSplitMenuDto extends PwrEmptyDto {

    private String name;

    private boolean showMore;

    public PwrSplitMenuDto(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
