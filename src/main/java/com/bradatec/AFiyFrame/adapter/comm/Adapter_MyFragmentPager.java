/*
 * Serves a list of BaseFragments as ViewPager pages and keeps the activity's fragment_stack in
 * line with the visible page. The two-argument constructor only stores the list, so BA() returns
 * null, the stack stays null and no fragment is registered. The longer constructor holds the
 * activity through a SoftReference and binds the pager. instantiateItem registers each fragment
 * with the activity once and pushes only the first one. After that, onPageSelected pops the
 * previous tag, pushes the current tag and fires onQuitTopStack and onTopStack, while destroyItem
 * fires onQuitTopStack for pages the pager tears down.
 */
package com.bradatec.AFiyFrame.adapter.comm;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.SoftReference;
import java.util.List;

public class Adapter_MyFragmentPager extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public List<BaseFragment> list_fragment;
    public SoftReference<BaseFragmentActivity> baseFragmentActivity;
    /**
     * Null until stackDetection reaches the activity; after that it is the very list the activity
     * holds as fragment_stack.
     */
    public List<String> StackFragmetn = null;

    /**
     * Returns the shared stack, which is null if no activity has been reached yet.
     */
    public List<String> getFragmentTag() {
        return StackFragmetn;
    }


    public Adapter_MyFragmentPager(FragmentManager fm, List<BaseFragment> list_fragment) {
        super(fm);
        this.list_fragment = list_fragment;
    }

    public Adapter_MyFragmentPager(FragmentManager fm, BaseFragmentActivity baseFragmentActivity, ViewPager vp_index, List<BaseFragment> list_fragment) {
        this(fm, list_fragment);
        this.baseFragmentActivity = new SoftReference<BaseFragmentActivity>(baseFragmentActivity);
        BindVp(vp_index);
    }

    /**
     * Only adds this adapter as a page-change listener; it does not set the adapter on the pager.
     */
    public void BindVp(ViewPager vp_index) {
        vp_index.addOnPageChangeListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Runs after super, for any page the pager tears down, and leaves the tag stack untouched.
        list_fragment.get(position).onQuitTopStack();

    }

    @Override
    public int getCount() {
        // The list must not be null here, unlike in Adapter_FragmentVP.
        return list_fragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_fragment.get(position).getFragmentTag();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction fragmentTransaction;
        Object item = super.instantiateItem(container, position);
        BaseFragment baseFragment = list_fragment.get(position);
        stackDetection();

        if (StackFragmetn != null) {
            String currentFragmentTag = baseFragment.getFragmentTag();
            // A page is registered once. Its tag leaves the stack when another page is selected,
            // so the activity's fragments, not the stack, tell whether it is registered.
            if (!BA().getFragmentHeap().containsKey(currentFragmentTag)) {
                fragmentTransaction = BA().getFM().beginTransaction();
                BA().AddFragment(fragmentTransaction, 0, baseFragment, false);
                fragmentTransaction.commit();
                // Only the first fragment registered here goes on the stack and gets onTopStack.
                // From then on, onPageSelected drives both.
                if (isFristPut) {
                    isFristPut = false;
                    // Recording the position lets the first onPageSelected call onQuitTopStack on
                    // this page.
                    mUpperPostion = position;
                    StackFragmetn.add(currentFragmentTag);
                    baseFragment.onTopStack();
                }
            }
        }
        return item;
    }

    /**
     * A value of -1 means no page is on top yet, so onPageSelected has nothing to quit.
     */
    public int mUpperPostion = -1;
    public boolean isFristPut = true;

    @Override
    public void onPageSelected(int position) {
        // Logs the new position and the previous top position at error level under the tag "sss".
        MLog.e("sss", "Postion:" + position + "；up:" + mUpperPostion);
        stackDetection();

        BaseFragment currentFragment = list_fragment.get(position);
        // If position equals mUpperPostion, the same fragment gets onQuitTopStack and then
        // onTopStack.
        if (mUpperPostion != -1) {
            BaseFragment upperFragmet = list_fragment.get(mUpperPostion);
            if (StackFragmetn != null) {
                StackFragmetn.remove(upperFragmet.getFragmentTag());
            }

            upperFragmet.onQuitTopStack();
        }
        mUpperPostion = position;
        if (StackFragmetn != null) {
            // Removing before adding moves the tag to the end without a duplicate; for example,
            // with [X, A] and A on top, selecting page B gives [X, B].
            StackFragmetn.remove(currentFragment.getFragmentTag());
            StackFragmetn.add(currentFragment.getFragmentTag());
        }
        currentFragment.onTopStack();



    }

    private void stackDetection() {
        if (StackFragmetn == null) {
            if (BA() != null) {
                StackFragmetn = BA().fragment_stack;
            }
        }
    }
    private BaseFragmentActivity BA() {
        // Returns null when the short constructor was used or the soft reference has been cleared.
        return baseFragmentActivity == null ? null : baseFragmentActivity.get();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }





    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
