/*
 * Turns a fixed list of BaseFragments into ViewPager pages and reports which page is on top
 * through onTopStack and onQuitTopStack. The constructor registers the adapter as the pager's
 * page-change listener. When a page is instantiated, its fragment is also handed to the owning
 * activity's AddFragment in a transaction of its own, once per tag. The tags are recorded in the
 * activity's fragment_stack list, which the adapter borrows on first use. setPrimaryItem marks the
 * first shown page as on top, and after that onPageSelected moves the top from the previous
 * position to the new one.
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

import java.lang.ref.WeakReference;
import java.util.List;

public class Adapter_FragmentVP extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{
    /**
     * Held weakly, so getFA returns null once the activity has been collected.
     */
    public WeakReference<BaseFragmentActivity> baseFragmentActivity;
    public FragmentManager mFM;
    /**
     * Stays null until initResStack finds the activity; from then on it is the activity's own
     * fragment_stack object, so tags added here appear there too.
     */
    public List<String> fragmentTagList;
    public List<BaseFragment> baseFragmentList;
    public ViewPager viewPager;
    public boolean isFirstPageSelect=true;
    /**
     * A value of -1 means that no page has been on top yet.
     */
    public int prePosition=-1;
    public int currentPosition=-1;
    /**
     * Registers the adapter as a listener at once, so selections on the given pager reach
     * onPageSelected from the moment it is built.
     */
    public Adapter_FragmentVP(FragmentManager fm,BaseFragmentActivity baseFragmentActivity, List<BaseFragment> baseFragmentList,ViewPager viewPager ) {
        super(fm);
        this.mFM=fm;
        this.baseFragmentList=baseFragmentList;
        this.baseFragmentActivity=new WeakReference<BaseFragmentActivity>(baseFragmentActivity);
        this.viewPager=viewPager;
        viewPager.addOnPageChangeListener(this);
    }
    private BaseFragmentActivity getFA(){
        return this.baseFragmentActivity.get();
    }
    private void initResStack(){
        // The list is bound only once; if the activity is already gone, the field stays null and
        // the next call tries again.
        if(this.fragmentTagList==null){
            if(getFA()!=null){
                this.fragmentTagList=getFA().fragment_stack;
            }
        }
    }
    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return baseFragmentList==null?0:baseFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragmentList==null?null:baseFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return baseFragmentList.get(position).getFragmentTag();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super either reuses the fragment that the manager already holds for this position or
        // asks getItem for it.
        Object item=super.instantiateItem(container,position);
        if(item!=null&&item instanceof BaseFragment){
            BaseFragment baseFragment=(BaseFragment)item;
            initResStack();
            // The tag check keeps a page that the pager recreates from being added through
            // AddFragment a second time.
            if(!this.fragmentTagList.contains(baseFragment.getFragmentTag())){
                FragmentTransaction fragmentTransaction=mFM.beginTransaction();
                getFA().AddFragment(fragmentTransaction,0, baseFragment,false);
                fragmentTransaction.commit();
                this.fragmentTagList.add(baseFragment.getFragmentTag());
            }

        }
        return item;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        prePosition=currentPosition;
        // The bounds check skips the quit call if the list has shrunk below the old position.
        if(prePosition!=-1&&prePosition<baseFragmentList.size()) {
            BaseFragment fragmeprePosition = baseFragmentList.get(prePosition);
            fragmeprePosition.onQuitTopStack();
        }
        // For example, a swipe from page 0 to page 2 calls onQuitTopStack on fragment 0 and then
        // onTopStack on fragment 2.
        currentPosition=position;

        BaseFragment fragmentcurrentPosotion = baseFragmentList.get(currentPosition);
        fragmentcurrentPosotion.onTopStack();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The pager calls this again and again, and the flag limits the work to the first BaseFragment
     * it reports.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if(object!=null&&object instanceof BaseFragment) {
            if (isFirstPageSelect) {
                BaseFragment fragmentcurrentPosotion = (BaseFragment) object;
                fragmentcurrentPosotion.onTopStack();
                isFirstPageSelect = false;
                prePosition=-1;
                // Recording the position here lets the first onPageSelected quit the right page;
                // if the pager opens on page 0, a later swipe to 1 quits page 0.
                currentPosition=position;
            }
        }
    }

}
