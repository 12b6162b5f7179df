/*
 * Searches the local contact store by keyword for three book types (user, parent and teacher) and
 * returns the matches as search-result rows through a callback. The work runs synchronously on the
 * calling thread and the callback fires before the method returns.
 */
package com.selmelia.android.powersdk.contact.search;

import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.bean.PwrSearchContactDto;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class PwrSearchModel extends PWRBaseModel {
    /**
     * Results are ordered all users first, then parents, then teachers, as each database list is
     * appended. Null contacts are skipped. Each row carries the keyword so the list adapter can
     * highlight it in the name.
     */
    public void searchUser(String userId, String keyWord, PwrCommonCallBack callBack) {
        List<PwrEmptyDto> dataList = new ArrayList<>();

        List<PwrContact> searchResultList = new ArrayList<>();
        List<PwrContact> userList = PwrContactDb.getInstance().searchContactByKeyWord(userId, PwrBookTypeEnum.USER.getValue(), keyWord);
        List<PwrContact> parentList = PwrContactDb.getInstance().searchContactByKeyWord(userId, PwrBookTypeEnum.PARENT.getValue(), keyWord);
        List<PwrContact> teacherList = PwrContactDb.getInstance().searchContactByKeyWord(userId, PwrBookTypeEnum.TEACHER.getValue(), keyWord);

        searchResultList.addAll(userList);
        searchResultList.addAll(parentList);
        searchResultList.addAll(teacherList);
        if (!PwrValidateUtil.isEmpty(searchResultList)) {
            for (PwrContact pwrContact : searchResultList) {
                if (pwrContact == null) {
                    continue;
                }
                PwrSearchContactDto searchContactDto = new PwrSearchContactDto();
                searchContactDto.setHighLightWord(keyWord);
                searchContactDto.setContact(pwrContact);

                dataList.add(searchContactDto);
            }
        }

        // Reports success even when nothing matched, passing an empty list; with a null callback
        // the results are dropped.
        if (callBack != null) {
            PwrResults results = new PwrResults(true, "", dataList);
            callBack.onSuccess(results);
        }
    }
}
