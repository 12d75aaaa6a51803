/*
 * Builds the home screen: a horizontal row of video category tags, an image carousel and two
 * three-column movie grids, plus a search bar and an about icon that open their own activities.
 * onCreateView sets up the views and adapters, attaches the click listeners, and then asks the
 * presenter for the tag list. When the reload callback delivers the tags, it caches them, puts a
 * featured tag first and selects it, which requests the movies for that tag's dict value. getMovie
 * fills the carousel with up to five movies and each grid with up to nine. Tapping a carousel page
 * or a grid cell opens MovieInfoActivity with that movie's fields as extras.
 */
package com.ixtelio.ymerg.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.BaseFragment;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.bean.MovieBean;
import com.ixtelio.ymerg.bean.MovieTypeBean;
import com.ixtelio.ymerg.bean.SelectTagBean;
import com.ixtelio.ymerg.bean.TagBean;
import com.ixtelio.ymerg.bean.VideoTagBean;
import com.ixtelio.ymerg.moduleHome.HomeInterface;
import com.ixtelio.ymerg.moduleHome.HomePresenter;
import com.ixtelio.ymerg.receiver.utils.ListDataSave;
import com.ixtelio.ymerg.ui.activity.AboutUsActivity;
import com.ixtelio.ymerg.ui.activity.MovieInfoActivity;
import com.ixtelio.ymerg.ui.activity.MovieSearchActivity;
import com.ixtelio.ymerg.view.MyTextView;
import com.ixtelio.ymerg.view.SpaceItemDecoration;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is built with this fragment and reports back through the HomeInterfaceView methods
 * below; showToast, showDialog, dismissDialog, finishActivity and getSearchMovie have empty
 * bodies, so those signals change nothing on this screen.
 */
public class HomeFragment extends BaseFragment implements HomeInterface.HomeInterfaceView,View.OnClickListener {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	private LinearLayout searchBar;
	private ImageView img_about;

	private RecyclerView video_tag_recycler;
	private MyListAdapter adapter;
	/**
	 * After reload, index 0 is the synthetic featured tag; the tag adapter is always given this
	 * same list, so a click position from the row indexes straight into it.
	 */
	private ArrayList<TagBean> tagList;

	private Banner banner;
	/**
	 * getMovie replaces this list each time, and the carousel click listener reads the field, so a
	 * clicked position is looked up in the newest list.
	 */
	private ArrayList<MovieBean> banners;//轮播图

	private MyTextView is_heavy_text,is_recommend_text;
	private RecyclerView point_movie_recycler;
	private MovieListAdapter pointAdapter;
	/**
	 * The first grid's click handler indexes this list by position, so it must be the list the
	 * adapter shows; getMovie keeps that true by assigning the field and calling setList with it
	 * together.
	 */
	private ArrayList<MovieBean> pointArrList;

	private RecyclerView month_movie_recycler;
	private MovieListAdapter monthAdapter;
	private ArrayList<MovieBean> monthArrList;
	private ArrayList<SelectTagBean> selectTagBeans;



	private HomePresenter presenter;
	private CommonRecycleViewAdapter<EventBean> hAdapter, lAdapter;
	private boolean isHomeGrid;
	/**
	 * In reload, the tags received from the presenter are written here under the key
	 * "videoTagList".
	 */
	ListDataSave dataSave;
	List<EventBean> list = new ArrayList<>();

	public HomeFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment HomeFragment.
	 */
	public static HomeFragment newInstance(String param1, String param2) {
		// The two strings go into the arguments Bundle, which the system keeps when it recreates
		// the fragment; onCreate reads them back under the same keys.
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made with the public constructor has no arguments, so both params stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_home, container, false);
		// initView must run first: it creates the presenter and all three list adapters, which
		// setListener and getData use, and calling those earlier would throw NullPointerException.
		initView(root);
		setListener();
		// The tag request goes out only after the listeners are set, so every view holder created
		// for its results already carries the click callback.
		getData();
		isHomeGrid = SPUtils.getInstance().getBoolean("isHomeGrid", false);
		// 1、注册EventBus
		// onCreateView runs again when the view is rebuilt before onDestroy, and EventBus throws on a second register
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return root;
	}

	/**
	 * Only the tag list is requested here; the movie lists are requested later by
	 * setVideoTagClick, once a tag is selected.
	 */
	private void getData(){
		// 请求视频标签
		presenter.getVideoTag("video_tag");

	}



	private void initView(View root) {

		// Created first in this method because reload writes the received tags into it.
		dataSave = new ListDataSave(getContext(),"video_tag_list");
		presenter = new HomePresenter(this);

		searchBar = root.findViewById(R.id.video_search);
		searchBar.setOnClickListener(this);
		img_about = root.findViewById(R.id.about);
		img_about.setOnClickListener(this);
		selectTagBeans = new ArrayList<>();

		/***********电影标签***********/
		video_tag_recycler = root.findViewById(R.id.video_tag_recycler);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false);
		video_tag_recycler.setLayoutManager(manager);
		tagList = new ArrayList<>();
		adapter = new MyListAdapter(getContext(), tagList);
		video_tag_recycler.setAdapter(adapter);
		video_tag_recycler.setItemAnimator(new DefaultItemAnimator());

 		/***********轮播图***********/
		banner = root.findViewById(R.id.banner);
		banners = new ArrayList<>();    //轮播图数据list

		/***********精选/推荐***********/
		is_heavy_text = root.findViewById(R.id.is_heavy_text);
		is_recommend_text = root.findViewById(R.id.is_recommend_text);
		is_heavy_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		is_recommend_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		point_movie_recycler = root.findViewById(R.id.point_movie_recycler);
		// canScrollVertically returns false, so this grid never scrolls its own content; the
		// horizontal override just passes through to GridLayoutManager.
		point_movie_recycler.setLayoutManager(new GridLayoutManager(getActivity(),3,RecyclerView.VERTICAL,false){
			@Override
			public boolean canScrollHorizontally() {
				return super.canScrollHorizontally();
			}

			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});

		pointArrList = new ArrayList<>();
		pointAdapter = new MovieListAdapter(getContext(), pointArrList);
		point_movie_recycler.setAdapter(pointAdapter);
		point_movie_recycler.setItemAnimator(new DefaultItemAnimator());
		// The second argument is the same 3 as the grid's span count.
		point_movie_recycler.addItemDecoration(new SpaceItemDecoration(20,3));

		/***********热门推荐***********/
		month_movie_recycler = root.findViewById(R.id.month_movie_recycler);
		// Same non-scrolling three-column setup as the first grid, with its own adapter and list.
		month_movie_recycler.setLayoutManager(new GridLayoutManager(getActivity(),3,RecyclerView.VERTICAL,false){
			@Override
			public boolean canScrollHorizontally() {
				return super.canScrollHorizontally();
			}

			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		monthArrList = new ArrayList<>();
		monthAdapter = new MovieListAdapter(getContext(), monthArrList);
		month_movie_recycler.setAdapter(monthAdapter);
		month_movie_recycler.setItemAnimator(new DefaultItemAnimator());
		month_movie_recycler.addItemDecoration(new SpaceItemDecoration(20,3));

	}

	@Override
	public void onClick(View v){
		// Only the search bar and the about icon register this listener; any other id falls
		// through to default and does nothing.
		switch (v.getId()) {
			case R.id.video_search:
				Intent intent1 = new Intent(getActivity(),MovieSearchActivity.class);
				startActivity(intent1);
				break;
			case R.id.about:
				Intent intent2 = new Intent(getActivity(),AboutUsActivity.class);
				startActivity(intent2);
				break;
			default:
				break;
		}
	}

	// 精选/热卖上方电影标签的点击事件
	private void setVideoTagClick(int pos, String name){
		// Clearing every flag and then setting one keeps exactly one tag selected. pos must be a
		// valid index into tagList.
		for (TagBean item : tagList) {
			item.setClick(false);
		}
		tagList.get(pos).setClick(true);
		// setList hands the adapter the list and redraws every row, which restyles the old and the
		// new selection in one pass.
		adapter.setList(tagList);
		// 请求电影分类并展示
		String dic = tagList.get(pos).getDictValue();
		presenter.getFilmReviewList(dic, name);
	}

	private void setListener() {
		adapter.setOnItemClickListener(new OnItemClick() {
			@Override
			public void onItemClick(View view, int position) {
				// Positions come from getLayoutPosition, which is negative (NO_POSITION) while a
				// holder has no layout position; such clicks are dropped here and in the two grid
				// listeners.
				if (position < 0) {
					return;
				}
				setVideoTagClick(position,"");
			}
		});

		pointAdapter.setOnItemClickListener(new OnItemClick() {
			@Override
			public void onItemClick(View view, int position) {
				if (position < 0) {
					return;
				}
				// Copies six fields of the tapped movie into extras; the other grid and the
				// carousel send the same six keys.
				Intent intent = new Intent(getActivity(),MovieInfoActivity.class);
				intent.putExtra("placard",pointArrList.get(position).getPlacard());
				intent.putExtra("name",pointArrList.get(position).getName());
				intent.putExtra("videoTag",pointArrList.get(position).getVideoTag());
				intent.putExtra("releaseTime",pointArrList.get(position).getReleaseTime());
				intent.putExtra("leadActor",pointArrList.get(position).getLeadActor());
				intent.putExtra("briefIntroduction",pointArrList.get(position).getBriefIntroduction());
				startActivity(intent);
			}
		});

		monthAdapter.setOnItemClickListener(new OnItemClick() {
			@Override
			public void onItemClick(View view, int position) {
				if (position < 0) {
					return;
				}
				Intent intent = new Intent(getActivity(),MovieInfoActivity.class);
				intent.putExtra("placard",monthArrList.get(position).getPlacard());
				intent.putExtra("name",monthArrList.get(position).getName());
				intent.putExtra("videoTag",monthArrList.get(position).getVideoTag());
				intent.putExtra("releaseTime",monthArrList.get(position).getReleaseTime());
				intent.putExtra("leadActor",monthArrList.get(position).getLeadActor());
				intent.putExtra("briefIntroduction",monthArrList.get(position).getBriefIntroduction());
				startActivity(intent);
			}
		});

	}

	// 2、接收EventBus传来的消息
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(String message) {
		message.equals("refresh");
	}


	@Override
	public void reload(VideoTagBean bean) {

		// The received list is cached before the featured tag is added, so the cached list holds
		// only the bean's own tags; getVideoTag() is used without a null check, and an empty list
		// still gives a row with just the featured tag.
		ArrayList<TagBean> videoTag = bean.getVideoTag();

		// 缓存数据
		dataSave.setDataList("videoTagList",videoTag);

		// 在电影标签之前加个“精选”标签
		ArrayList<TagBean> select = new ArrayList<>();
		// Example: if tags A and B arrive, select becomes [精选, A, B] and 精选 at index 0 starts out
		// selected.
		TagBean featuredTag = new TagBean();
		featuredTag.setDictLabel("精选");
		featuredTag.setDictValue("");
		select.add(featuredTag);
		// The same TagBean objects are added, not copies, so the flag resets below also change the
		// entries in videoTag.
		for (TagBean cell : videoTag) {
			select.add(cell);
		}
		for (TagBean cell : select) {
			cell.setClick(false);
		}
		select.get(0).setClick(true);
		// The field and the adapter must point at the same list, because setVideoTagClick changes
		// the flags in tagList and then hands it back to the adapter.
		tagList = select;
		adapter.setList(tagList);
		// Selecting index 0 restyles the row and sends the movie request for the featured tag's
		// empty dict value.
		setVideoTagClick(0,"");

	}

	@Override
	public void showToast(String txt) {

	}

	@Override
	public void showDialog() {

	}

	@Override
	public void dismissDialog() {

	}

	@Override
	public void finishActivity() {

	}

	@Override
	public void getSearchMovie(ArrayList<MovieBean> data) {

	}

	/**
	 * Each of the three source lists is capped and copied: subList is only a view of the original,
	 * and the adapters take an ArrayList, so entries go into new ArrayLists. Example: 12
	 * high-quality movies give 5 carousel pages, and 4 give all 4. All three getters are
	 * dereferenced directly, so they must return non-null lists.
	 */
	@Override
	public void getMovie(MovieTypeBean data) {

		// 精选 是否大热
		List<MovieBean> heavyList = new ArrayList<>();
		// 热门电影 是否推荐
		List<MovieBean> recommendList = new ArrayList<>();
		// 轮播图 高清精品
		List<MovieBean> highList = new ArrayList<>();

		// 轮播图5个
		if(data.getIsHighQuality().size() > 5) {
			highList = data.getIsHighQuality().subList(0, 5);
		}else{
			highList = data.getIsHighQuality();
		}
		ArrayList<MovieBean> banner_list = new ArrayList<>();
		for(int i=0;i<highList.size();i++){
			banner_list.add(highList.get(i));
		}
		banners = banner_list;
		/***********轮播图***********/
		BannerViewAdapter bannerViewAdapter = new BannerViewAdapter(banners,this);
		// Each call installs a new adapter, indicator and click listener on the carousel, passing
		// this fragment as the lifecycle owner.
		banner.addBannerLifecycleObserver((this))
				.setAdapter(bannerViewAdapter)
				.setIndicator(new CircleIndicator(getContext()))
				.setOnBannerListener(new OnBannerListener() {
					@Override
					public void OnBannerClick(Object data, int position) {
						Intent intent = new Intent(getActivity(),MovieInfoActivity.class);
						// position indexes banners, which holds at most five movies after the cap
						// above.
						intent.putExtra("placard",banners.get(position).getPlacard());
						intent.putExtra("name",banners.get(position).getName());
						intent.putExtra("videoTag",banners.get(position).getVideoTag());
						intent.putExtra("releaseTime",banners.get(position).getReleaseTime());
						intent.putExtra("leadActor",banners.get(position).getLeadActor());
						intent.putExtra("briefIntroduction",banners.get(position).getBriefIntroduction());
						startActivity(intent);
					}
				});

		// 精选大热
		if(data.getIsHeavyWeight().size() > 9) {
			heavyList = data.getIsHeavyWeight().subList(0, 9);
		}else{
			heavyList = data.getIsHeavyWeight();
		}
		ArrayList<MovieBean> heavy_list = new ArrayList<>();
		for(int i=0;i<heavyList.size();i++){
			heavy_list.add(heavyList.get(i));
		}
		pointArrList = heavy_list;
		pointAdapter.setList(pointArrList);

		// 热门电影推荐
		if(data.getIsRecommend().size() > 9) {
			recommendList = data.getIsRecommend().subList(0, 9);
		}else{
			recommendList = data.getIsRecommend();
		}
		ArrayList<MovieBean> recommend_list = new ArrayList<>();
		for(int i=0;i<recommendList.size();i++){
			recommend_list.add(recommendList.get(i));
		}
		monthArrList = recommend_list;
		monthAdapter.setList(monthArrList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This mirrors the guarded register in onCreateView, so unregister runs only when the
		// fragment is actually registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);// 反注册EventBus
		}
	}

	/**
	 * It keeps a reference to the list it is given, not a copy, so flag changes in tagList show on
	 * the next bind. The click listener is read when each holder is created, so
	 * setOnItemClickListener must be called before any holders exist.
	 */
	private class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private ArrayList<TagBean> mList;
		private Context mContext;
		private OnItemClick onItemClickListener;

		public MyListAdapter(Context context, ArrayList<TagBean> list) {
			this.mContext = context;
			this.mList = list;
		}

		// 更新数据用
		public void setList(ArrayList<TagBean> list) {
			this.mList = list;
			this.notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_video_tag,viewGroup,false);
			return new MyViewHolder(view, onItemClickListener);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			if (viewHolder instanceof MyViewHolder) {
				initView((MyViewHolder) viewHolder, mList.get(i));
			}
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}

		// 初始化布局数据
		private void initView(MyViewHolder holder,TagBean bean) {
			if (bean == null) {
				return;
			}
			// Holders are recycled, so every style property is first reset to the unselected look;
			// without this, a row that once showed the selected tag would keep the bold, larger,
			// darker text.
			holder.video_tag_txt.setText(bean.getDictLabel());
			holder.video_tag_txt.setTextSize(16f);
			holder.video_tag_txt.setTextColor(Color.parseColor("#666666"));
			holder.video_tag_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.video_tag_txt.setStrokeWidth(0f);
			holder.video_tag_image.setVisibility(View.INVISIBLE);
			if(bean.isClick()){
				holder.video_tag_image.setVisibility(View.VISIBLE);

				holder.video_tag_txt.setTextSize(18f);
				holder.video_tag_txt.setTextColor(Color.parseColor("#101010"));
				holder.video_tag_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

				// Adds 0.9 to the width read back after the reset to 0 earlier in this same bind.
				float newStroke = holder.video_tag_txt.getStrokeWidth() + 0.9f;
				holder.video_tag_txt.setStrokeWidth(newStroke);

			}
		}

		// 设置点击事件
		private void setOnItemClickListener(OnItemClick listener) {
			this.onItemClickListener = listener;
		}

	}

	/**
	 * 列表适配器的点击事件接口回调
	 */
	public interface OnItemClick {
		/**
		 * Both adapters use this interface; position is the holder's layout position and can be
		 * negative.
		 */
		void onItemClick(View view, int position);
	}

	/**
	 * 视频标签的适配器的点击事件接口回调
	 * ViewHolder角色
	 **/
	private static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private MyTextView video_tag_txt;
		private LinearLayout video_tag_image;
		private OnItemClick onItemClick;

		public MyViewHolder(@NonNull View itemView, OnItemClick onItemClick) {
			super(itemView);
			this.onItemClick = onItemClick;
			// The whole row takes the click; the callback was fixed when the holder was created,
			// and if it is null a click does nothing.
			itemView.setOnClickListener(this);

			video_tag_image = itemView.findViewById(R.id.video_tag_image);
			video_tag_txt = itemView.findViewById(R.id.video_tag_txt);

		}

		@Override
		public void onClick(View v) {
			if(onItemClick != null){
				onItemClick.onItemClick(v, getLayoutPosition());
			}
		}
	}

	/**
	 * Both movie grids use this adapter, each grid with its own instance and list; listener
	 * capture and list sharing work as in the tag adapter.
	 */
	private class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private ArrayList<MovieBean> mList;
		private Context mContext;
		private OnItemClick onItemClickListener;

		public MovieListAdapter(Context context, ArrayList<MovieBean> list) {
			this.mContext = context;
			this.mList = list;
		}

		// 更新数据用
		public void setList(ArrayList<MovieBean> list) {
			this.mList = list;
			this.notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_movie,viewGroup,false);
			return new MovieViewHolder(view, onItemClickListener);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
			if (viewHolder instanceof MovieViewHolder) {
				initView((MovieViewHolder) viewHolder, mList.get(i));
			}
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}

		// 初始化布局数据
		private void initView(MovieViewHolder holder, MovieBean bean) {
			if (bean == null) {
				return;
			}
			holder.movie_name.setText(bean.getName());

			// The same no-image drawable shows while loading, when loading fails, and as the
			// fallback when getPlacard() returns null.
			Glide.with(mContext)
					.load(bean.getPlacard())
					.error(R.mipmap.img_no_img)
					.placeholder(R.mipmap.img_no_img)
					.fallback(R.mipmap.img_no_img)
					.into(holder.movie_img);
		}

		// 设置点击事件
		private void setOnItemClickListener(OnItemClick listener) {
			this.onItemClickListener = listener;
		}

	}

	/**
	 * 电影列表的适配器的点击事件接口回调
	 * ViewHolder角色
	 **/
	private static class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private OnItemClick onItemClick;
		private ImageView movie_img;
		private MyTextView movie_name;


		public MovieViewHolder(@NonNull View itemView, OnItemClick onItemClick) {
			super(itemView);
			this.onItemClick = onItemClick;
			itemView.setOnClickListener(this);
			movie_img = itemView.findViewById(R.id.movie_img);
			movie_name = itemView.findViewById(R.id.movie_name);

		}

		@Override
		public void onClick(View v) {
			if(onItemClick != null){
				onItemClick.onItemClick(v, getLayoutPosition());
			}
		}
	}

	/**
	 * As a non-static inner class, onBindView can call the fragment's getActivity() as the Glide
	 * context; the constructor also stores the fragment it is given in a field.
	 */
	public class BannerViewAdapter extends BannerAdapter<MovieBean,BannerViewAdapter.BannerViewHodler> {

		private Fragment fragment;

		public BannerViewAdapter(List<MovieBean> datas,Fragment fragment) {
			super(datas);
			this.fragment = fragment;
		}

		@Override
		public BannerViewHodler onCreateHolder(ViewGroup parent, int viewType) {

			// Each page is a bare ImageView, built in code, that fills the page; CENTER draws the
			// poster centred at its own size, without scaling.
			ImageView imageView = new ImageView(parent.getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			BannerViewHodler viewHolder = new BannerViewHodler(imageView);
			return viewHolder;
		}

		@Override
		public void onBindView(BannerViewHodler holder, MovieBean data, int position, int size) {

			// Glide is bound to the host activity, and the banner no-image drawable covers
			// loading, failure and a null placard.
			Glide.with(getActivity())
					.load(data.getPlacard())
					.error(R.mipmap.img_no_banner)
					.placeholder(R.mipmap.img_no_banner)
					.fallback(R.mipmap.img_no_banner)
					.into(holder.imageView);
		}

		public class BannerViewHodler extends RecyclerView.ViewHolder{
			ImageView imageView;

			/**
			 * The constructor takes an ImageView, so the holder keeps it typed without a
			 * findViewById lookup.
			 */
			public BannerViewHodler(@NonNull ImageView itemView) {
				super(itemView);
				this.imageView = itemView;
			}
		}
	}

}
