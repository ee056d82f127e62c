/*
 * Shows a fixed list of drawable images chosen by the type argument. onCreateView inflates the
 * layout once, binds the list and fills it through addimageData. lazyLoad fills the list again
 * only if no fill has happened yet. Type "0" selects the first array, "1" the second, and any
 * other value the third.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.IllustrationAdapter;

import java.util.ArrayList;
import java.util.List;

public class IllustrationFragment extends BaseFragment {
    private boolean  isPrepared;
    private String mType;
    private boolean mHasLoadedOnce;
    @InjectView(R.id.listview)
    ListView listview;
    private View view;
    /**
     * addimageData rebuilds this list on every call, and the adapter is given this same list
     * object.
     */
    List<Integer> mImageList = new ArrayList<Integer>();
    public int mviolateArray[] = { R.drawable.shouye1, R.drawable.shouye3, R.drawable.shouye4,
            R.drawable.shouye6, R.drawable.shouye5, R.drawable.shouye8, R.drawable.shouye7 };
    public int minstallArray[] = { R.drawable.violate3, R.drawable.violate4, R.drawable.violate5,
            R.drawable.violate6, R.drawable.violate7, R.drawable.violate8, R.drawable.violate9 , R.drawable.violate2 };
    public int merrorArray[] = { R.drawable.error1, R.drawable.error3, R.drawable.error4,
            R.drawable.error5 };
    /**
     * The type is read back in onCreate and must not be null, because addimageData calls equals on
     * it.
     */
    public static IllustrationFragment newInstance(String type) {
        Bundle args = new Bundle();
        IllustrationFragment fragment = new IllustrationFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        mType = mBundle.getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //防止重复执行
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_illustration, container, false);
        }
        // Binding is needed on every call, because onDestroyView reset the field even when the
        // view object is reused.
        ButterKnife.inject(this,view);
        isPrepared=true;
        addimageData(mType);
        // A reused view is detached from its old parent so that the fragment manager can attach it
        // again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        // onCreateView already fills the list and sets mHasLoadedOnce, so after the first view
        // creation this returns early.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
            addimageData(mType);
    }

    public void addimageData(String type){
        // Clearing first keeps repeated calls from stacking images; for example, two calls with
        // "0" still give 7 entries.
        mImageList.clear();
        if(type.equals("0")){

            for (int i = 0; i < mviolateArray.length; i++) {
                mImageList.add(mviolateArray[i]);
            }
        }else if(type.equals("1")){
            for (int i = 0; i < minstallArray.length; i++) {
                mImageList.add(minstallArray[i]);
            }
        }else{
            for (int i = 0; i < merrorArray.length; i++) {
                mImageList.add(merrorArray[i]);
            }
        }
        // A new adapter replaces the old one on every fill.
        IllustrationAdapter mIllustrationAdapter=new IllustrationAdapter(_Activity,mImageList,type);
        listview.setAdapter(mIllustrationAdapter);
        mHasLoadedOnce = true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

}
