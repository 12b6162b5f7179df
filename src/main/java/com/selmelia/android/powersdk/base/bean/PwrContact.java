/*
 * Carries one address-book entry as its stored columns plus two display-only fields. With fastjson
 * it turns the stored path string into a list of PwrCatalog steps. The all-argument constructor
 * fills only the stored columns, in declaration order, so type and downOrgList stay 0 and null
 * until their setters run. getCatalogListDto parses the string on every call, so changes to the
 * list it returns never reach catalogList.
 */
package com.selmelia.android.powersdk.base.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * greenDAO entity for table "PWR_CONTACT": an address-book entry (user, dept or unit, by
 * bookType). type and downOrgList are not stored.
 */
public class PwrContact implements Serializable {

    /**
     * Boxed key, null until assigned. Every int column below is primitive and reads 0 when it has
     * not been set.
     */
    private Long id;
    private String ownerId;
    private String bookId;
    private int bookType;
    private String bookName;
    private int displayOrder;
    private String unitId;
    private String unitName;
    private int unitClass;
    private String parentId;
    private String userId;
    private String headUrl;
    private String pinyin;
    private String deptId;
    private String deptName;
    private String deptCode;
    /**
     * Holds raw JSON text, not a parsed list. Read it through getCatalogListDto to get PwrCatalog
     * steps.
     */
    private String catalogList;
    /** Only displayed rows are listed; nothing in the app hides one, so it starts true. */
    private boolean display = true;
    private int top;

    /**
     * Declared explicitly, so Java serialization does not work out a UID from the class shape, and
     * adding a field does not change the UID on its own.
     */
    private static final long serialVersionUID = 1L;
    /** Row kind in the contact home list; not stored. */
    private int type;
    /** JSON array of the child units shown under "其他单位"; not stored. */
    private String downOrgList;

    public PwrContact() {
    }

    /**
     * Sets display from its argument, which replaces the true default from the field initializer.
     * Passing false here gives an entry with display cleared.
     */
    public PwrContact(Long id, String ownerId, String bookId, int bookType, String bookName,
                      int displayOrder, String unitId, String unitName, int unitClass,
                      String parentId, String userId, String headUrl, String pinyin, String deptId,
                      String deptName, String deptCode, String catalogList, boolean display,
                      int top) {
        this.id = id;
        this.ownerId = ownerId;
        this.bookId = bookId;
        this.bookType = bookType;
        this.bookName = bookName;
        this.displayOrder = displayOrder;
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitClass = unitClass;
        this.parentId = parentId;
        this.userId = userId;
        this.headUrl = headUrl;
        this.pinyin = pinyin;
        this.deptId = deptId;
        this.deptName = deptName;
        this.deptCode = deptCode;
        this.catalogList = catalogList;
        this.display = display;
        this.top = top;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUnitClass() {
        return unitClass;
    }

    public void setUnitClass(int unitClass) {
        this.unitClass = unitClass;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(String catalogList) {
        this.catalogList = catalogList;
    }

    public boolean getDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownOrgList() {
        return downOrgList;
    }

    public void setDownOrgList(String downOrgList) {
        this.downOrgList = downOrgList;
    }

    /**
     * Parses catalogList (a JSON array of PwrCatalog, root first, ending with this entry itself).
     * With containSelf false the last entry is left out. Blank or unreadable JSON gives an empty
     * list.
     */
    public List<PwrCatalog> getCatalogListDto(boolean containSelf) {
        // Stays null when catalogList is null or blank, or when parsing throws. The null check
        // below turns each of these cases into an empty list.
        List<PwrCatalog> list = null;
        try {
            // A string of only spaces counts as blank after trim, so it is never handed to the
            // parser.
            if (catalogList != null && !catalogList.trim().isEmpty()) {
                list = JSON.parseArray(catalogList, PwrCatalog.class);
            }
        } catch (Exception e) {
            // Malformed JSON is printed and swallowed, so the caller gets an empty list instead of
            // an exception.
            e.printStackTrace();
        }
        // This check means the caller always receives a non-null list.
        if (list == null) {
            return new ArrayList<>();
        }
        // Example: a three-step array root, unit, self with containSelf false returns root and
        // unit, and a one-step array returns an empty list. An empty array is left as it is, and
        // the isEmpty test keeps remove(-1) from throwing.
        if (!containSelf && !list.isEmpty()) {
            list.remove(list.size() - 1);
        }
        return list;
    }

}
