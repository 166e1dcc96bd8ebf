/*
 * Lets the user pick a place in up to three levels and returns it to the caller. On create it
 * loads the province list into a letter-indexed RecyclerView. selectCity then slides in a panel
 * with that province's cities. A city pick either returns at once or, when the launch intent asked
 * for areas, slides in a second panel with that city's areas. The picked province, city and area
 * strings fill in along the way, createResultData writes all three into the result, and the back
 * key closes the top panel before finishing.
 */
package com.belrirel.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.widge.progress.KProgressHUD;
import com.belrirel.R;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.base.BaseActivity;
import com.belrirel.ui.base.BaseFragment;
import com.belrirel.ui.widget.city.adapter.MeituanAdapter;
import com.belrirel.ui.widget.city.model.MeiTuanBean;
import com.belrirel.utils.ChineseUtil;
import com.belrirel.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NewSelectCityActivity extends AppCompatActivity {
    /**
     * 省份
     */
    public static final String KEY_PROVINCE = "PRONAME";
    /**
     * 城市
     */
    public static final String KEY_CITY = "CITYNAME";
    /**
     * 地区
     */
    public static final String KEY_AREA = "AREANAME";
    /**
     * 是否需要展示地区
     */
    public static final String KEY_SHOW_AREA = "key_show_area";
    /**
     * Read in onCreate with a default of true, so the nationwide row shows unless a caller passes
     * false, as goActivityWithNoCountry does.
     */
    public static final String IS_NEED_QUAN_GUO = "is_need_quan_guo";
    private static final String TAG = "abc";
    /**
     * 是否展示地区
     */
    private static boolean isShowArea = false;
    /**
     * 是否展示“全国”
     */
    private static boolean isShowQuanGuo = true;
    private TextView tvCity;

    private TextView locationCity;
    /**
     * 二级城市列表
     */
    private LinearLayout llCity;
    private ListView lvCity;
    /**
     * 三级区县列表
     */
    private ListView lvArea;
    private View bgCity;
    private View bgArea;
    /**
     * rrecyclerView用来添加字母索引和城市
     **/
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private List<MeiTuanBean> mBodyDatas;
    private MeituanAdapter mAdapter;
    private Context mContext;
    private LinearLayout llCountry;

    private TextView tvAllCountry;

    private List<String> mCityDatas;
    private List<String> mAreaDatas;
    private ListItemAdapter mCityAdapter;
    private ListItemAdapter mAreaAdapter;
    /**
     * Province, city and area picked so far. They start empty and createResultData sends them as
     * they are, so a level that was not picked comes back as an empty string.
     */
    private String currProvince = "";
    private String currCity = "";
    private String currArea = "";
    private boolean isIn = false;

    /**
     * Starts this screen for a result through BaseActivity.enterActivity with only the area flag,
     * so the nationwide row defaults to shown.
     */
    public static void goActivity(BaseActivity activity, int requestCode, boolean isShowArea) {
        Intent intent = new Intent(activity, NewSelectCityActivity.class);
        intent.putExtra(KEY_SHOW_AREA, isShowArea);
        activity.enterActivity(intent, requestCode);
    }

    /**
     * Fragment variant that passes the same extra through BaseFragment.goActivity.
     */
    public static void goActivity(BaseFragment fragment, int requestCode, boolean isShowArea) {
        Intent intent = new Intent(fragment.getActivity(), NewSelectCityActivity.class);
        intent.putExtra(KEY_SHOW_AREA, isShowArea);
        fragment.goActivity(intent, requestCode);
    }

    /**
     * 不显示“全国”选项
     */
    public static void goActivityWithNoCountry(BaseActivity activity, int requestCode, boolean isShowArea) {
        Intent intent = new Intent(activity, NewSelectCityActivity.class);
        intent.putExtra(KEY_SHOW_AREA, isShowArea);
        intent.putExtra(IS_NEED_QUAN_GUO, false);
        activity.enterActivity(intent, requestCode);
    }

    public static void goActivityWithNoCountry(BaseFragment fragment, int requestCode, boolean isShowArea) {
        Intent intent = new Intent(fragment.getActivity(), NewSelectCityActivity.class);
        intent.putExtra(KEY_SHOW_AREA, isShowArea);
        intent.putExtra(IS_NEED_QUAN_GUO, false);
        fragment.goActivity(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityselect_new);
        mContext = this;
        Intent intent = getIntent();
        // Both flags are read before any listener is wired, because the listeners below branch on
        // them.
        isShowArea = intent.getBooleanExtra(KEY_SHOW_AREA, false);
        isShowQuanGuo = intent.getBooleanExtra(IS_NEED_QUAN_GUO, true);
        tvCity = (TextView) findViewById(R.id.tv_city);
        locationCity = (TextView) findViewById(R.id.tvCity);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        lvCity = (ListView) findViewById(R.id.lv_city);
        lvArea = (ListView) findViewById(R.id.lv_area);
        bgCity = findViewById(R.id.bg_city);
        bgArea = findViewById(R.id.bg_area);
        llCountry = (LinearLayout) findViewById(R.id.ll_country);
        tvAllCountry = (TextView) findViewById(R.id.tvCountry);
        if (isShowQuanGuo) {
            llCountry.setVisibility(View.VISIBLE);
        } else {
            llCountry.setVisibility(View.GONE);
        }
        tvAllCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only the city; province and area keep whatever was picked before, or stay
                // empty if nothing was.
                currCity = "全国";
                createResultData();
            }
        });
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        locationCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens while the location label is empty. Otherwise its trimmed text
                // becomes the city, and the area panel opens for it only when areas were
                // requested.
                if (!TextUtils.isEmpty(locationCity.getText().toString())) {
                    currCity = locationCity.getText().toString().trim();
                    if (isShowArea) {
                        showThreeLevelPop(currCity);
                    } else {
                        createResultData();
                    }
                }
            }
        });

        // mBodyDatas is still null here; the province list reaches the adapter later through
        // setDatas, when the request in initDatas succeeds.
        mAdapter = new MeituanAdapter(this, R.layout.cityselect_item, mBodyDatas);
        mRv.setAdapter(mAdapter);

        initDatas();

        // Cancels explicitly and plays the slide-out transition; the back-key path in onKeyDown
        // finishes without this transition.
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, null);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }

    /**
     * 获取省份列表，添加index索引
     */
    private void initDatas() {
        // The progress HUD is dismissed on every outcome. On error or failure the list stays
        // empty and the message shows.
        final KProgressHUD hud = Tools.showHUD(this);
        RequestManager.instanceUstCar().getProvincesList().enqueue(new RspCallBack<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(Call<BaseResult<List<String>>> call, BaseResult<List<String>> response) {
                hud.dismiss();
                List<String> cities = response.data;
                // Each success builds a fresh list and hands it to the adapter, so a repeated load
                // replaces the rows rather than appending to them.
                mBodyDatas = new ArrayList<>();
                for (int i = 0; i < cities.size(); i++) {
                    String city = cities.get(i);
                    MeiTuanBean meiTuanBean = new MeiTuanBean();
                    meiTuanBean.setCity(city);
                    meiTuanBean.setSpell(ChineseUtil.getFirstLetter(city));//文字对应的索引值
                    mBodyDatas.add(meiTuanBean);
                }
                mAdapter.setDatas(mBodyDatas);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResult<List<String>>> response, int errorCode, String errorMsg) {
                hud.dismiss();
                Tools.showToast(NewSelectCityActivity.this, errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hud.dismiss();
                Tools.showToast(NewSelectCityActivity.this, errorMsg);
            }
        });

    }

    /**
     * Public entry point for choosing a province: the given string becomes currProvince, and its
     * cities are fetched.
     */
    public void selectCity(String city) {
        /** 选择城市展示不同的城市列表*/
        showTwoLevelPop(city);
    }

    /**
     * Sets the title, slides the city panel in and fades its backdrop from 0 to 1. Tapping the
     * backdrop reverses both, and the views are hidden when the fade-out ends.
     */
    private void showTwoLevelPop(final String city) {
        tvCity.setText(city);
        currProvince = city;
        float startX = llCity.getTranslationX();
        setTranslationAnimation(llCity, startX, true);
        AlphaAnimation alphaAnimation = setBackgroundAnimation(bgCity, 0, 1, true);
        bgCity.setAnimation(alphaAnimation);
        bgCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float startX = llCity.getTranslationX();
                setTranslationAnimation(llCity, startX, false);
                AlphaAnimation alphaAnimation = setBackgroundAnimation(bgCity, 1, 0, false);
                bgCity.setAnimation(alphaAnimation);
            }
        });
        // Each pick creates a new adapter and listener. Error and failure empty the city list and
        // show their message.
        RequestManager.instanceUstCar().getCityList(city).enqueue(new RspCallBack<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(Call<BaseResult<List<String>>> call, BaseResult<List<String>> response) {
                // mCityDatas is the same list the new adapter shows, so TwoLevelClickListener can
                // index it by the clicked position.
                mCityDatas = response.data;
                mCityAdapter = new ListItemAdapter(mCityDatas, NewSelectCityActivity.this);
                lvCity.setAdapter(mCityAdapter);
                lvCity.setOnItemClickListener(new TwoLevelClickListener());
            }

            @Override
            public void onError(Response<BaseResult<List<String>>> response, int errorCode, String errorMsg) {
                Tools.showToast(NewSelectCityActivity.this, errorMsg);
                lvCity.setAdapter(null);
            }

            @Override
            public void onFailure(String errorMsg) {
                Tools.showToast(NewSelectCityActivity.this, errorMsg);
                lvCity.setAdapter(null);
            }
        });
    }

    /**
     * Slides in the area panel. A touch on its backdrop closes it, once, on the touch's first
     * event, and restores the city backdrop. The touch is always consumed by returning true.
     */
    private void showThreeLevelPop(String city) {
        currCity = city;
        // Only the panel's current offset is read here; setTranslationAnimation uses it to choose
        // a direction, not as the start value.
        float startX = lvArea.getTranslationX();
        setTranslationAnimation(lvArea, startX, true);
        // The area backdrop fades from 0.7 to full rather than from 0.
        AlphaAnimation alphaAnimation = setBackgroundAnimation(bgArea, 0.7f, 1, true);
        bgArea.setAnimation(alphaAnimation);
        bgArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }
                float startX = lvArea.getTranslationX();
                setTranslationAnimation(lvArea, startX, false);
                AlphaAnimation alphaAnimation = setBackgroundAnimation(bgArea, 1, 0, false);
                bgArea.setAnimation(alphaAnimation);
                AlphaAnimation bgCityAlphaAnimation = setBackgroundAnimation(bgCity, 0, 1, true);
                bgCity.setAnimation(bgCityAlphaAnimation);
                bgCity.setOnTouchListener(null);
                return true;
            }
        });
        RequestManager.instanceUstCar().getAreaList(city).enqueue(new RspCallBack<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(Call<BaseResult<List<String>>> call, BaseResult<List<String>> response) {
                // Same pairing as the city list: mAreaDatas backs the adapter that
                // ThreeLevelClickListener indexes by position.
                mAreaDatas = response.data;
                mAreaAdapter = new ListItemAdapter(mAreaDatas, NewSelectCityActivity.this);
                lvArea.setAdapter(mAreaAdapter);
                lvArea.setOnItemClickListener(new ThreeLevelClickListener());
            }

            @Override
            public void onError(Response<BaseResult<List<String>>> response, int errorCode, String errorMsg) {
                Tools.showToast(NewSelectCityActivity.this, errorMsg);
                lvArea.setAdapter(null);
            }

            @Override
            public void onFailure(String errorMsg) {
                Tools.showToast(NewSelectCityActivity.this, errorMsg);
                lvArea.setAdapter(null);
            }
        });
    }

    /**
     * Runs a 500 ms translationX animation. The view is made visible when a slide-in starts and
     * set GONE when a slide-out ends.
     */
    private void setTranslationAnimation(final View v, float startX, final boolean isIn) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        float screenW = Tools.getScreenWidth(this);
        // 动画起点默认为0，仅在滑入且当前位置在屏幕内时从右侧240dp开始
        float fromX = 0;
        float endX;
        // Example on a 1080 px screen at density 3, where 240 dp is 720 px: sliding in from offset
        // 0 runs 720 to 0, sliding in from 1080 or more runs 0 to -720, and sliding out always
        // runs 0 to 720.
        if (isIn) {
            if (startX < screenW) {
                fromX = Tools.dip2px(this, 240);
                endX = 0;
            } else {
                endX = -Tools.dip2px(this, 240);
            }
        } else {
            endX = Tools.dip2px(this, 240);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, fromX, endX);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isIn) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isIn) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
        v.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Builds a 300 ms fade but does not start it; callers attach it with setAnimation. A view
     * fading in is made visible at the start, and a view fading out is set GONE at the end.
     */
    private AlphaAnimation setBackgroundAnimation(final View v, float fromAlpha, float toAlpha, final boolean isIn) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isIn) {
                    v.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isIn) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return alphaAnimation;
    }

    private void createResultData() {
        // Reuses the launch intent, so the result carries the caller's original extras along with
        // the three picked names.
        Intent i = getIntent();
        i.putExtra(KEY_PROVINCE, currProvince);
        i.putExtra(KEY_CITY, currCity);
        i.putExtra(KEY_AREA, currArea);
        setResult(RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the back key-down. The area panel is checked first because it opens over
        // the city panel, so each press closes one level.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (lvArea.getVisibility() == View.VISIBLE) {
                float startX = lvArea.getTranslationX();
                setTranslationAnimation(lvArea, startX, false);
                AlphaAnimation alphaAnimation = setBackgroundAnimation(bgArea, 1, 0, false);
                bgArea.setAnimation(alphaAnimation);
                AlphaAnimation bgCityAlphaAnimation = setBackgroundAnimation(bgCity, 0, 1, true);
                bgCity.setAnimation(bgCityAlphaAnimation);
                bgArea.setOnTouchListener(null);
            } else if (llCity.getVisibility() == View.VISIBLE) {
                float startX = llCity.getTranslationX();
                setTranslationAnimation(llCity, startX, false);
                AlphaAnimation alphaAnimation = setBackgroundAnimation(bgCity, 1, 0, false);
                bgCity.setAnimation(alphaAnimation);
                bgCity.setOnTouchListener(null);
            } else {
                // Finishing without setResult hands the caller the default RESULT_CANCELED.
                finish();
            }
            // Consumed in all three branches, so the superclass back handling does not also run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * List adapter for city and area names; each row shows one string in the tvCity view of its
     * layout.
     */
    public class ListItemAdapter extends BaseAdapter {
        List<String> datas = new ArrayList<String>();
        Context context;

        //通过构造把数据传进来
        public ListItemAdapter(List<String> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        public int getCount() {
            return datas.size();
        }

        public Object getItem(int position) {
            return datas.get(position);
        }

        public long getItemId(int position) {
            // Uses the position as the id, which holds only while the list does not change.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated and its holder stored as the tag only when no
            // view is passed in; otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.placechoose_item_select_city, null);
                holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder.tvCity != null)
                holder.tvCity.setText(datas.get(position));


            return convertView;
        }

        //存放控件的 ViewHolder
        class ViewHolder {
            public TextView tvCity;

        }



    }



    /**
     * Opens the area panel for the clicked city when areas were requested; otherwise it returns
     * with that city.
     */
    private class TwoLevelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isShowArea) {
                showThreeLevelPop(mCityDatas.get(position));
            } else {
                currCity = mCityDatas.get(position);
                createResultData();
            }
        }
    }

    private class ThreeLevelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An area pick ends the flow; province and city stay as the earlier panels set them.
            currArea = mAreaDatas.get(position);
            createResultData();
        }
    }
}
