/*
 * A pull-to-refresh list. A header row, hidden by negative top padding, appears as the user drags
 * down from the top. Load-more fires when scrolling stops on the last row. onTouchEvent moves
 * refreshState through 1 (pull), 0 (release) and 2 (loading), and updateHeaderState redraws the
 * arrow, spinner and text for each state. The list is its own scroll listener, so onScroll stores
 * the first visible position that touch tracking needs. Callers must call finishRefresh once a
 * refresh ends, which hides the header and returns to state 3.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm.xmsmk.R;

/**
 * 下拉刷新ListView
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {
	
	private LayoutInflater inflater;	
	private LinearLayout headerView; 						  	
	private int headerHeight;									
	private int headerWidth;	

	private ImageView arrowImageView;							
	private ProgressBar progressBar;							
	private TextView tipsTextView; 								

	private boolean refreshEnabled;							
	private boolean loadMoreEnabled;  							
	
	/**
	 * The header states are 0 release to refresh, 1 pull to refresh, 2 loading and 3 idle.
	 */
	private int refreshState = 3;									
	private RotateAnimation flipAnimation;						
	private RotateAnimation reverseFlipAnimation;				

	private int firstVisibleItem = 0;
	private int startY;
	/**
	 * tracking is set once a gesture starts with the first row visible. startY holds the touch Y
	 * at that moment, and the drag distance is measured from it.
	 */
	private boolean tracking = false;							 
	/**
	 * This is set when the arrow flips for state 0, so a later return to state 1 plays the reverse
	 * flip once.
	 */
	private boolean reverseAnimationPending; 					  
 
	private OnRefreshListener refreshListener;					
	private OnLoadMoreListener loadMoreListener;				
	
	public RefreshableListView(Context context) {
		super(context);
		initHeader(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}


	/***************
	 * 内部方法
	 *****************/
	
	//初始化
	private void initHeader(Context context) {
		// 透明
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.chinaums_orderlist_head, null);

		arrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		 
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);

		// Measuring by hand gives the header's height before any layout pass, and the hiding
		// padding needs that height.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// A negative top padding equal to the height keeps the header out of sight until a drag.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();			
		// The header is added as non-selectable, so it takes list position 0 ahead of the data
		// rows.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// 动画1
		flipAnimation = new RotateAnimation(0, -180,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);		
		// 动画2
		reverseFlipAnimation = new RotateAnimation(-180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);
		
		refreshState = 3;
		
		// Both stay off until a listener is set, so until then touches and scroll stops trigger
		// nothing extra.
		refreshEnabled = false;
		loadMoreEnabled = false;

	}

	// 测量子View的宽高尺寸
	public void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		}
		else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	// 更新下拉刷新头部状态
	private void updateHeaderState() {
		switch (refreshState) {
		case 0:
			// 松开刷新	
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			// Because fill-after is set, the arrow stays rotated after the flip ends.
			arrowImageView.startAnimation(flipAnimation);
			tipsTextView.setText("松开刷新");
			break;
		case 1:
			// 下拉刷新
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);

			if (reverseAnimationPending) {
				reverseAnimationPending = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
				tipsTextView.setText("下拉刷新");
			}
			else {
				tipsTextView.setText("下拉刷新");
			}
			break;
			
		// Zero padding shows the whole header in place while loading.
		case 2:
			// 加载中
			headerView.setPadding(0, 0, 0, 0);

			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);

			tipsTextView.setText("努力加载中");
			break;

		// Hides the header again and restores the arrow image for the next pull.
		case 3:
			// Done refreshing
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.arrow);

			tipsTextView.setText("下拉刷新");
			break;
		}		
	}
	
	// 通知执行刷新更新接口
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	// 通知执行加载更多接口
	private void notifyLoadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	
	/***************
	 * 外部方法
	 *****************/
	
	//设置Adapter
	public void setBaseAdapter(BaseAdapter baseAdapter) {
		super.setAdapter(baseAdapter);		
	}
	
	//设置加载更多接口	
	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
		// Loading is enabled even when the listener is null; notifyLoadMore then does nothing.
		loadMoreEnabled = true;
	}
	
	//设置刷新监听事件
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}
	
	//是否处于刷新状态
	public boolean  isRefreshing() {
		// Returns true during a drag (states 0 and 1) as well as while loading.
		return refreshState != 3;
	}
	

	//结束刷新更新XMLhead	
	public void finishRefresh() {
		// Without this call the header stays shown in state 2, and drags make no change to it.
		refreshState = 3;
		updateHeaderState();
	}

	

	
	/***************
	 * OnScrollListener
	 *****************/
	
	// 滚动时候处理逻辑
	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisiableItem;
	}
	
	// 当滚动状态被改变的时候
	public void onScrollStateChanged(AbsListView view, int scrollStates) {
		if (loadMoreEnabled) {
			switch (scrollStates) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// 如果滚动到最后一行，则开始加载更多。
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					notifyLoadMore();
				}
				break;

			default:
				break;
			}
		}		
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only when the top row is showing; otherwise the drag just
				// scrolls the list.
				if (firstVisibleItem == 0 && !tracking) {
					tracking = true;
					startY = (int) ev.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
				if (refreshState == 2 || refreshState == 4) {

				}
				else if (refreshState == 3) {

				}
				// On release in state 1 (short of the threshold) the header hides. On release in
				// state 0 the list switches to loading and notifies the listener.
				if (refreshState == 1) {
					refreshState = 3;
					updateHeaderState();
				}
				if (refreshState == 0) {
					refreshState = 2;
					updateHeaderState();
					notifyRefresh();
				}
				tracking = false;
				reverseAnimationPending = false;
				break;

			// The drag distance is divided by 3, so the header moves at a third of finger speed.
			// With an 80 px header, a 150 px drag gives 50 and state 1, while a 240 px drag gives
			// 80 and switches to state 0.
			case MotionEvent.ACTION_MOVE:
				int temp = (int) ev.getY();
				
				if (!tracking && firstVisibleItem == 0) {
					tracking = true;
					startY = temp;
				}
				
				if (!tracking || refreshState == 4) {
					break;
				}
				
				// The checks run in the order 0, 1, 3, so a single move can change state and then
				// go through the next branch too. setSelection(0) keeps the list at its top while
				// in state 0.
				if (refreshState == 0) {
					setSelection(0);

					if (((temp - startY) / 3 < headerHeight) && temp - startY > 0) {
						refreshState = 1;
						updateHeaderState();
					}
					else if (temp - startY <= 0) {
						refreshState = 3;
						updateHeaderState();
					}
				}

				if (refreshState == 1) {
					// Crossing the threshold flips the arrow, and the flag makes a drag back below
					// it play the reverse flip.
					if ((temp - startY) / 3 >= headerHeight) {
						refreshState = 0;
						reverseAnimationPending = true;
						updateHeaderState();
					}
					else if (temp - startY <= 0) {
						refreshState = 3;
						updateHeaderState();
					}
				}

				// A downward drag from idle switches to state 1; a drag while loading does not.
				if (refreshState == 3) {
					if (temp - startY > 0) {
						refreshState = 1;
						updateHeaderState();
					}
					
				}

				if (refreshState == 1) {
					headerView.setPadding(0, -1 * headerHeight
							+ (temp - startY) / 3, 0, 0);
				}

				// With an 80 px header and a 300 px drag, padding is 100 - 80 = 20, which pulls
				// the header below its resting place.
				if (refreshState == 0) {
					headerView.setPadding(0, (temp - startY) / 3 - headerHeight,
							0, 0);
				}

				break;
			}
		}
		// The event always goes on to ListView, so normal scrolling still works.
		return super.onTouchEvent(ev);
	}

}
