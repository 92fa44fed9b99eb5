/*
 * Fragment base that navigates with fragment transactions. forward either hides this fragment and
 * adds the new one, which keeps this one's view, or replaces it. Either way the step goes on the
 * back stack, so backward pops it to bring this fragment back.
 */
package com.landelia.artist.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseChatFragment  extends Fragment {

    /**
     * Passes this fragment's own container id, so the new fragment appears in the same container.
     */
    public void forward(Fragment fragment, boolean isAdd) {
        forward(getId(), fragment, null, isAdd);
    }

    /**
     * fragment替换跳转
     *
     * @param id               fragment对应mActivity id
     * @param fragment         需要跳转的fragment
     * @param backStateName    fragment backStateName
     * @param isAdd            false：使用replace替换，true：使用hide隐藏显示的fragment，然后通过add来添加fragment
     */
    public void forward(int id, Fragment fragment, String backStateName, boolean isAdd) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (isAdd) {
                transaction.hide(this);
                transaction.add(id, fragment);
        } else {
            transaction.replace(id, fragment);
        }
        transaction.addToBackStack(backStateName);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 返回
     */
    public void backward() {
        getFragmentManager().popBackStack();
    }



}
