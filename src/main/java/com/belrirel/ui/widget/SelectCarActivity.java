/*
 * Runs a three-level car picker: brand, then series, then model. The brand list is fetched once,
 * split into header rows at each change of spell, and shown in a RecyclerView with an IndexBar.
 * Tapping a brand slides in a series panel and loads that brand's series. Tapping a series slides
 * in a model panel and loads its models. Tapping a model stores brand, series and model in the
 * launching intent and finishes with RESULT_OK. The back key closes the innermost open panel first
 * and finishes only when none is open.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.widge.progress.KProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrirel.R;
import com.belrirel.model.BrandBean;
import com.belrirel.model.params.NewBrandInfo;
import com.belrirel.model.params.NewCarModelInfo;
import com.belrirel.model.params.NewCarSeriesInfo;
import com.belrirel.model.result.NewCarBrand;
import com.belrirel.model.result.NewCarMode;
import com.belrirel.model.result.NewCarSeries;
import com.belrirel.net.BaseResult;
import com.belrirel.net.RequestManager;
import com.belrirel.net.RspCallBack;
import com.belrirel.ui.adapter.BaseRecyclerViewAdapter;
import com.belrirel.utils.Tools;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectCarActivity extends AppCompatActivity {
    private RecyclerView mRv;
    private List<NewBrandInfo> brandDatas;
    private List<NewCarSeriesInfo> seriesDatas;
    private List<NewCarModelInfo> modelDatas;
    private TextView tvCity;
    private LinearLayout llCity;
    private ListView lvCity;
    private ListView lvArea;
    private RelativeLayout rlAreaParent;
    private RelativeLayout llCityParent;
    private View bgArea;
    private View bgCity;
    private CarAdapter mAdapter;
    private IndexBar indexBar;
    private TextView tvSliderHint;
    /**
     * Set at each level as the user taps (brand, then series, then model); createResultData sends
     * all three together.
     */
    private NewBrandInfo brandInfo;
    private NewCarSeriesInfo seriesInfo;
    private NewCarModelInfo modelInfo;
    /**
     * Extra keys under which createResultData puts the three selections in the result intent.
     */
    public static final String KEY_BRAND="key_brand";
    public static final String KEY_SERIES="key_series";
    public static final String KEY_MODEL="key_model";
    private ModelAdapter mModelAdapter;
    private SeriesAdapter mSeriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        tvCity = findViewById(R.id.tv_city);
        llCityParent = findViewById(R.id.rl_city_parent);
        llCity = findViewById(R.id.ll_city);
        lvCity = findViewById(R.id.lv_city);
        lvArea = findViewById(R.id.lv_area);
        bgCity = findViewById(R.id.bg_city);
        bgArea = findViewById(R.id.bg_area);
        rlAreaParent = findViewById(R.id.rl_area_parent);
        indexBar = findViewById(R.id.indexBar);
        tvSliderHint = findViewById(R.id.tvSideBarHint);

        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(mManager);
        //初始化数据
        mAdapter = new CarAdapter(this);
        mRv.setAdapter(mAdapter);
        // The IndexBar is given the same LinearLayoutManager as mRv, so both work on one list.
        indexBar.setmPressedShowTextView(tvSliderHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // Called only after mAdapter and indexBar are set up, because the brand callback writes
        // into both.
        initDatas();
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow ends with RESULT_CANCELED and no data intent, unlike the model
                // tap.
                setResult(RESULT_CANCELED,null);
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });
    }


    /**
     * Fetches all brands and turns them into one flat list with header rows. Groups from the reply
     * are first joined in order. A header BrandBean is then inserted wherever an item's spell
     * differs from the previous one, ignoring case. For example, spells A, a, B give [head A, A,
     * a, head B, B]. Headers come only at changes, so brands with the same spell get a single
     * header only if the server returns them next to each other.
     */
    private void initDatas() {
        // The progress HUD is dismissed on success, error and failure alike.
        final KProgressHUD hud = Tools.showHUD(this);
        RequestManager.instanceUstCar().getBrandBySpell().enqueue(new RspCallBack<BaseResult<NewCarBrand>>() {
            @Override
            public void onSuccess(Call<BaseResult<NewCarBrand>> call, BaseResult<NewCarBrand> baseResult) {
                hud.dismiss();

                List<NewBrandInfo> listInfo=new ArrayList<>();
                for (int i=0;i<baseResult.data.list.size();i++){
                    listInfo.addAll(baseResult.data.list.get(i).listone);
                }
                String indexStr = "";
                List<BrandBean> listData=new ArrayList<>();
                for (int i = 0; i < listInfo.size(); i++) {
                    NewBrandInfo carInfo = listInfo.get(i);
                    if (!carInfo.spell.equalsIgnoreCase(indexStr)) {
                        indexStr = carInfo.spell;
                        BrandBean brandBean=new BrandBean(carInfo,true);
                        listData.add(brandBean);
                    }
                    BrandBean brandBean=new BrandBean(carInfo,false);
                    listData.add(brandBean);
                }

                indexBar.setSourceDatasAlreadySorted(false);
                // The bar gets the same listData the adapter shows, header rows included.
                indexBar.setmSourceDatas(listData).invalidate();
                mAdapter.reset(listData);
            }

            @Override
            public void onError(Response<BaseResult<NewCarBrand>> response, int errorCode, String errorMsg) {
                hud.dismiss();
                Tools.showToast(SelectCarActivity.this, errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hud.dismiss();
                Tools.showToast(SelectCarActivity.this, errorMsg);
            }
        });
    }

    /**
     * Opens the series panel for the tapped brand.
     */
    public void selectBrand(NewBrandInfo brandInfo) {
        showTwoLevelPop(brandInfo);
    }

    /**
     * Opens the second-level panel and then loads the series list for the brand. The panel shows
     * before data arrives. It keeps the previous brand's series until the new response replaces
     * them, and is emptied if the request fails.
     */
    private void showTwoLevelPop(NewBrandInfo info) {
        // Shows the tapped brand's name as the panel title.
        tvCity.setText(info.name);
        // The stored brand serves two uses: the stale-reply check in the callback below, and the
        // result intent.
        this.brandInfo= info;//需要关联的实体类
        llCityParent.setVisibility(View.VISIBLE);
        float currentTranslateX = llCity.getTranslationX();
        setTranslationAnimation(llCity, currentTranslateX, true);
        bgCity.setAnimation(setBackgroundAnimation(bgCity, 0f, 1f, true));
        // Replaced on every open. Tapping the backdrop hides the panel's parent at once, then
        // slides the list out and fades the backdrop.
        bgCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCityParent.setVisibility(View.GONE);
                float currentTranslateX = llCity.getTranslationX();
                setTranslationAnimation(llCity, currentTranslateX, false);
                bgCity.setAnimation(setBackgroundAnimation(bgCity, 1f, 0f, false));
            }
        });

        // Only the reply for the brand tapped last fills the list; if brands are tapped quickly,
        // a reply for an earlier one is dropped.
        RequestManager.instanceUstCar().getNewCarSeriesList(info.id).enqueue(new RspCallBack<BaseResult<NewCarSeries>>() {
            @Override
            public void onSuccess(Call<BaseResult<NewCarSeries>> call, BaseResult<NewCarSeries> baseResult) {
                // Compares object identity. Tapping the same brand row again passes the check,
                // because each bind uses the same NewBrandInfo for that row.
                if (info != brandInfo) {
                    return;
                }
                // TwoLevelClickListener indexes seriesDatas by row position, so it must be the
                // same list the new adapter wraps.
                seriesDatas= baseResult.data.list;
                mSeriesAdapter = new SeriesAdapter(seriesDatas, SelectCarActivity.this);
                lvCity.setAdapter(mSeriesAdapter);
                mSeriesAdapter.notifyDataSetChanged();
                // The item listener is attached only after a successful load, so no series row can
                // be tapped before data exists.
                lvCity.setOnItemClickListener(new TwoLevelClickListener());//设置ListView二级联动
            }

            @Override
            public void onError(Response<BaseResult<NewCarSeries>> response, int errorCode, String errorMsg) {
                Tools.showToast(SelectCarActivity.this, errorMsg);
                // With no adapter the list shows no rows, though seriesDatas keeps its last value.
                lvCity.setAdapter(null);
            }

            @Override
            public void onFailure(String errorMsg) {
                Tools.showToast(SelectCarActivity.this, errorMsg);
                lvCity.setAdapter(null);
            }
        });
    }


    /**
     * Opens the third-level model panel for a series. It follows the same pattern as the series
     * panel: animate in first, load afterwards, emptied if the load fails.
     */
    private void showThreeLevelPop(NewCarSeriesInfo info) {
        // Recorded at tap time, before the models load, so the result carries the series that was
        // tapped.
        this.seriesInfo=info;
        rlAreaParent.setVisibility(View.VISIBLE);
        float currentTranslateX = lvArea.getTranslationX();
        setTranslationAnimation(lvArea, currentTranslateX, true);
        // Unlike the series backdrop, this one fades from 0.7 rather than 0.
        bgArea.setAnimation(setBackgroundAnimation(bgArea, 0.7f, 1f, true));
        // A touch listener rather than a click listener; the touch's first event closes the panel
        // and the rest of that touch is consumed. It slides the model list out and fades the
        // series backdrop back in.
        bgArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }
                rlAreaParent.setVisibility(View.GONE);
                float currentTranslateX = lvArea.getTranslationX();
                setTranslationAnimation(lvArea, currentTranslateX, false);
                bgArea.setAnimation(setBackgroundAnimation(bgArea, 1f, 0f, false));
                // The series panel stays open beneath, so its backdrop is faded back in.
                bgCity.setAnimation(setBackgroundAnimation(bgCity, 0f, 1f, true));
                // Clears only a touch listener; the click listener set in showTwoLevelPop still
                // closes the series panel.
                bgCity.setOnTouchListener(null);
                return true;
            }
        });

        RequestManager.instanceUstCar().getNewCarModelList(info.id).enqueue(new RspCallBack<BaseResult<NewCarMode>>() {
            @Override
            public void onSuccess(Call<BaseResult<NewCarMode>> call, BaseResult<NewCarMode> baseResult) {
                // ThreeLevelClickListener reads modelDatas by row position, so it is replaced
                // together with the adapter.
                modelDatas= baseResult.data.list;
                mModelAdapter = new ModelAdapter(modelDatas, SelectCarActivity.this);
                lvArea.setAdapter(mModelAdapter);
                lvArea.setOnItemClickListener(new ThreeLevelClickListener());//设置ListView三级联动
            }

            @Override
            public void onError(Response<BaseResult<NewCarMode>> response, int errorCode, String errorMsg) {
                Tools.showToast(SelectCarActivity.this, errorMsg);
                lvArea.setAdapter(null);
            }

            @Override
            public void onFailure(String errorMsg) {
                Tools.showToast(SelectCarActivity.this, errorMsg);
                lvArea.setAdapter(null);
            }
        });

    }

    /**
     * Plain ListView adapter over the series list. Row views are reused through a tag holder, and
     * the id of each row is its position.
     */
    class SeriesAdapter extends BaseAdapter {
        List<NewCarSeriesInfo> datas = new ArrayList<>();
        Context context;

        public SeriesAdapter(List<NewCarSeriesInfo> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SeriesViewHolder holder = null;
            if (view == null) {
                holder = new SeriesViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.placechoose_item_select_city, null);
                holder.tvCity = view.findViewById(R.id.tvCity);
                view.setTag(holder);
            } else {
                holder = (SeriesViewHolder) view.getTag();
            }
            // Only the series name is shown; the row layout is the same one ModelAdapter uses.
            holder.tvCity.setText(datas.get(i).name);
            return view;
        }

        class SeriesViewHolder {
            public TextView tvCity;
        }
    }

    /**
     * Same structure as SeriesAdapter, but over model entries.
     */
    class ModelAdapter extends BaseAdapter {
        List<NewCarModelInfo> datas = new ArrayList<>();
        Context context;

        public ModelAdapter(List<NewCarModelInfo> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ModelHolder holder = null;
            if (view == null) {
                holder = new ModelHolder();
                view = LayoutInflater.from(context).inflate(R.layout.placechoose_item_select_city, null);
                holder.tvCity = view.findViewById(R.id.tvCity);
                view.setTag(holder);
            } else {
                holder = (ModelHolder) view.getTag();
            }
            holder.tvCity.setText(datas.get(i).name);
            return view;
        }

        class ModelHolder {
            public TextView tvCity;
        }
    }

    /**
     * The tapped position maps directly into seriesDatas because the current SeriesAdapter wraps
     * that same list.
     */
    private class TwoLevelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //二级联动
            showThreeLevelPop(seriesDatas.get(position));
        }
    }

    /**
     * The final level: the tap records the model and ends the activity with the full result.
     */
    private class ThreeLevelClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //选中三级列表中的内容后返回结果
            modelInfo=modelDatas.get(position);
            createResultData();
        }
    }

    /**
     * Two row types over BrandBean: header rows (type 2) show a spell letter, and brand rows (type
     * 1) show a logo and a name.
     */
    class CarAdapter extends BaseRecyclerViewAdapter<BrandBean> {

        public CarAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // For example, [head A, Audi] gives types 2, 1.
            return get(position).isHead() ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Any type other than 1 gets the header layout.
            if (viewType == 1) {
                return new CarAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_carbrand, null));
            }
            return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_brand_section, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            final BrandBean info = get(position);
            if (holder instanceof CarAdapterViewHolder) {
                CarAdapterViewHolder carAdapterViewHolder = (CarAdapterViewHolder) holder;
                // The brand image is loaded only when a URL exists. A reused holder with no URL
                // is cleared, so it shows no previous row's image.
                if (!TextUtils.isEmpty(info.getNewBrandInfo().imgUrl)) {
                    // Glide loads the logo at a fixed 22dp square, converted to pixels by
                    // Tools.dip2px.
                    RequestOptions options = new RequestOptions()
                            .override(Tools.dip2px(carAdapterViewHolder.sdvCar.getContext(), 22), Tools.dip2px(carAdapterViewHolder.sdvCar.getContext(), 22));
                    Glide.with(mContext).load(info.getNewBrandInfo().imgUrl).apply(options).into(carAdapterViewHolder.sdvCar);
                } else {
                    carAdapterViewHolder.sdvCar.setImageDrawable(null);
                }
                carAdapterViewHolder.tvCarName.setText(info.getNewBrandInfo().name);
                // Set again on every bind so the captured info always belongs to the row now
                // bound, not to the row a reused holder showed before.
                carAdapterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectBrand(info.getNewBrandInfo());
                    }
                });
            } else if (holder instanceof SelectViewHolder) {
                ((SelectViewHolder) holder).brandsection.setText(String.valueOf(get(position).getNewBrandInfo().spell));
            }
        }

        class SelectViewHolder extends RecyclerView.ViewHolder {
            TextView brandsection;

            SelectViewHolder(View itemView) {
                super(itemView);
                brandsection = itemView.findViewById(R.id.brandsection);
            }
        }

        class CarAdapterViewHolder extends RecyclerView.ViewHolder {
            ImageView sdvCar;
            TextView tvCarName;

            CarAdapterViewHolder(View itemView) {
                super(itemView);
                sdvCar = itemView.findViewById(R.id.sdv_car);
                tvCarName = itemView.findViewById(R.id.tv_car_name);
            }
        }

    }


    private boolean isIn = false;
    /**
     * Slides target along X over 500 ms by 240dp. When sliding in, currentPosition picks the path:
     * below the screen width it goes from 240dp to 0, otherwise from 0 to -240dp. For example,
     * with a 1080 px screen and translation 0, the first path is taken. When sliding out,
     * currentPosition is ignored and the path is always 0 to 240dp. The view is made VISIBLE when
     * a slide-in starts and GONE when a slide-out ends.
     */
    private void setTranslationAnimation(final View target, float currentPosition, final boolean isIn) {
        target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //执行属性动画
        float startX = 0;
        float endX = 0;
        float width = Tools.getScreenWidth(this);
        if (isIn) {
            if (currentPosition < width) {
                startX = Tools.dip2px(this, 240);
                endX = 0;
            } else {
                startX = 0;
                endX = -Tools.dip2px(this, 240);
            }
        } else {
            startX = 0;
            endX = Tools.dip2px(this,240);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, startX, endX);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isIn) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isIn) {
                    target.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
        target.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Builds a 300 ms fade from startAlpha to endAlpha without starting it; callers attach it with
     * setAnimation. A fade-in makes the view VISIBLE at start, and a fade-out makes it GONE at
     * end.
     */
    private AlphaAnimation setBackgroundAnimation(final View target, float startAlpha, float endAlpha, final boolean isFadeIn) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isFadeIn) {
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (!isFadeIn) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }


    /**
     * Reuses the launching intent as the result, so any extras the caller passed come back with
     * it. putExtra needs the three types to be Serializable or Parcelable.
     */
    private void createResultData(){
        Intent intent = getIntent();
        intent.putExtra(KEY_BRAND, brandInfo);
        intent.putExtra(KEY_SERIES, seriesInfo);
        intent.putExtra(KEY_MODEL, modelInfo);
        setResult(RESULT_OK, intent);
        finish();
        // Uses the same exit transition as the back arrow.
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int areaVisibility = lvArea.getVisibility();//获取列表在父容器中的可见性(该父布局刚开始设置gone)
            if (areaVisibility == View.VISIBLE) {//列表可见(List以0为值)
                float currentTranslateX = lvArea.getTranslationX();
                setTranslationAnimation(lvArea, currentTranslateX, false);
                bgArea.setAnimation(setBackgroundAnimation(bgArea, 1f, 0f, false));
                // Same close steps as the model backdrop's touch listener, so the series panel's
                // backdrop shows again.
                bgCity.setAnimation(setBackgroundAnimation(bgCity, 0f, 1f, true));
                bgArea.setOnTouchListener(null);
            } else {
                // llCity turns GONE only when its slide-out ends, so it counts as open until then.
                if (llCity.getVisibility() == View.VISIBLE) {
                    float currentTranslateX = llCity.getTranslationX();
                    setTranslationAnimation(llCity, currentTranslateX, false);
                    bgCity.setAnimation(setBackgroundAnimation(bgCity, 1f, 0f, false));
                    bgCity.setOnTouchListener(null);
                } else {
                    // No result is set on this path, so the caller gets the default
                    // RESULT_CANCELED.
                    finish();
                }
            }
            // Back key-down is consumed in all three cases, so the default back handling never
            // runs for it.
            return true;

        }

        return super.onKeyDown(keyCode, event);

    }

}
