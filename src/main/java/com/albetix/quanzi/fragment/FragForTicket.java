/*
 * Shows one category of tickets (unused, expired or used, passed as a string) as a vertical list,
 * or a "no tickets" message when the list is empty. newInstance packs the category and the ticket
 * list into the arguments. onCreateView unpacks them into the shared tickets list and picks which
 * view to return, and onActivityCreated then attaches TicketAdapter. The adapter builds
 * HnbViewHolder rows whose layout depends on each ticket's numeric type. Only rows in the unused
 * category react to taps, either opening a tips dialog or passing the ticket to the listener set
 * through setListener.
 */
package com.albetix.quanzi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.dialog.DialogType;
import com.albetix.quanzi.dialog.MyDialogForTicket;
import com.albetix.quanzi.model.Ticket;
import com.albetix.quanzi.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FragForTicket extends Fragment{


	/**
	 * Set only through setListener and read only in HnbViewHolder.onClick; while it is null, taps
	 * on tickets do nothing.
	 */
	private OnItemClickListener listener;
	private RecyclerView recyclerView;
	private String ticketType;
	/**
	 * Filled in onCreateView from the arguments, then read by the adapter and holders for counts,
	 * view types, binding and click lookups.
	 */
	private List<Ticket> tickets = new ArrayList<>();

	public static FragForTicket newInstance(String param1,ArrayList<Ticket> param2) {
		FragForTicket fragment = new FragForTicket();
		Bundle args = new Bundle();
		
		// The keys "p1" and "p2" must match the ones read back in onCreateView.
		args.putString("p1", param1);
		args.putSerializable("p2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The arguments are read without a null check, so the fragment must be created through
		// newInstance.
		ticketType = getArguments().getString("p1");
		if( getArguments().getSerializable("p2")!= null){
			// Cleared first because onCreateView runs again each time the view is recreated, and
			// adding again without clearing would duplicate every ticket.
			tickets.clear();
			tickets.addAll((List<Ticket>)getArguments().getSerializable("p2"));
		}
		recyclerView = (RecyclerView) inflater.inflate(R.layout.recyclerview_ticket, container, false);
		// The empty-state view is inflated up front; it is returned only when there are no
		// tickets, and otherwise the list replaces it below.
		View view= View.inflate(BasicApplication.getAppContext(), R.layout.ticket_none, null);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setPadding(0, 0, 0, 10);
		recyclerView.setHasFixedSize(true);
		ButterKnife.bind(this, recyclerView);
		if(tickets.size()==0){
			TextView noTicketText = (TextView) view.findViewById(R.id.tv_no_ticket);
			// These comparisons cover the three known categories; any other category leaves the
			// text as inflated.
			if(ticketType.equals(Ticket.TICKET_UNUSED)){
				noTicketText.setText(getString(R.string.WITHOUT_UNUSED_TICKET));
			}else if(ticketType.equals(Ticket.TICKET_EXPIRED)){
				noTicketText.setText(getString(R.string.WITHOUT_EXPIRING_TICKET));
			}else if(ticketType.equals(Ticket.TICKET_USED)){
				noTicketText.setText(getString(R.string.WITHOUT_USED_TICKET));
			}
		}else{
			view=recyclerView;
		}
		
		return view;
	}
	
	// Attaches the ticket adapter once the view has been created
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		recyclerView.setAdapter(new TicketAdapter());
	}
	
	class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return buildViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindTicketItem((HnbViewHolder) holder, position);
		}

		/**
		 * Type 1 uses the plain ticket layout and type 2 the discount layout. Any other type,
		 * including the 3 returned for an empty list, gets the empty-state layout, whose text
		 * follows the same category rules as in onCreateView.
		 */
		public HnbViewHolder buildViewHolder(ViewGroup parent, int viewType) {
			View contentView = null;
			if (viewType == 1) {
				contentView = View.inflate(BasicApplication.getAppContext(), R.layout.ticket_item, null);
			} else if (viewType == 2) {
				contentView = View.inflate(BasicApplication.getAppContext(), R.layout.ticket_item_discount, null);
			} else{
				contentView= View.inflate(BasicApplication.getAppContext(), R.layout.ticket_none, null);
				TextView noTicketText = (TextView) contentView.findViewById(R.id.tv_no_ticket);
				if(ticketType.equals(Ticket.TICKET_UNUSED)){
					noTicketText.setText(getString(R.string.WITHOUT_UNUSED_TICKET));
				}else if(ticketType.equals(Ticket.TICKET_EXPIRED)){
					noTicketText.setText(getString(R.string.WITHOUT_EXPIRING_TICKET));
				}else if(ticketType.equals(Ticket.TICKET_USED)){
					noTicketText.setText(getString(R.string.WITHOUT_USED_TICKET));
				}
			}

			HnbViewHolder holder = new HnbViewHolder(contentView,ticketType);
			return holder;
		}

		public void bindTicketItem(HnbViewHolder holder, int position) {
			// Holders are kept out of the recycle pool, so a row is never rebound onto a holder
			// that populate has already styled for another ticket.
			holder.setIsRecyclable(false);
			// The empty-state holder has no bound fields, so populate is skipped when there are no
			// tickets.
			if(tickets.size()>0){
				holder.populate(tickets.get(position));
			}
		}

		@Override
		public int getItemCount() {
			// An empty list still reports one item so that the single empty-state row, with type
			// 3, can be shown.
			return  tickets.size()>0? tickets.size() : 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Ticket types are numeric strings parsed here; a non-numeric type makes parseInt
			// throw NumberFormatException.
			return  tickets.size()>0?  Integer.parseInt(tickets.get(position).getType()):3;
		}

	}
	
	class HnbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final FragForTicket fragment = FragForTicket.this;
		@Bind(R.id.fl_container)
		FrameLayout fl_container;
		@Bind(R.id.vv_backgroud)
		View vv_backgroud;// 背景
		@Bind(R.id.tv_ticket_type)
		TextView tv_ticket_type;
		@Bind(R.id.tv_rmb_logo)
		TextView tv_rmb_logo; // ¥
		@Bind(R.id.tv_ticket_price)
		TextView tv_ticket_price;
		@Bind(R.id.tv_use_pro)
		TextView tv_use_pro;
		@Bind(R.id.tv_use_desc)
		TextView tv_use_desc;
		@Bind(R.id.tv_for_app)
		TextView tv_for_app;
		@Bind(R.id.tv_valid_date)
		TextView tv_valid_date;
		@Bind(R.id.iv_ticket_out_date)
		ImageView iv_ticket_out_date; // 过期遮罩 或者 新
		@Bind(R.id.tv_right_1)
		TextView tv_right_1;

		public HnbViewHolder(View itemView,String type) {
			super(itemView);
			// A layout inflated without a parent is its own root, so this compares the layout's
			// top-level id. The empty-state root is skipped so that the binder's required-view
			// lookups never run on it.
			if(itemView.getRootView().getId()!=R.id.rl_none_root){
				ButterKnife.bind(this, itemView);
				// Only holders in the unused category register for clicks.
				if(type.equals(Ticket.TICKET_UNUSED)){
					fl_container.setOnClickListener(this);
				}
			}
		}

		public void populate(Ticket ticket) {
			
			tv_for_app.setText(ticket.getPlatform());
			tv_use_pro.setText(ticket.getSuitName());
			tv_use_desc.setText(ticket.getDescribe());
			tv_ticket_price.setText(ticket.getQuota());
			tv_right_1.setText(ticket.getSuitTitle());
			tv_valid_date.setText(ticket.getStarttime() + " - " + ticket.getEndtime());
			
			// Both expiring branches give the same output: the out-date badge, plus valid-date
			// text built as end time + "到期(仅剩" + days + "天)". For an end time of 10 characters and
			// day "3", the text is 18 characters long. start is 12, which lands on "(", and end is
			// 18, the text's length. The span therefore covers "(仅剩3天)" in red, and
			// UiUtils.setColorSpan receives it together with tv_valid_date.
			if(ticket.getExpiring().equals("1") && ticket.getIsNew().equals("1")){// 即将过期且new
				iv_ticket_out_date.setVisibility(View.VISIBLE);
				iv_ticket_out_date.setImageResource(R.drawable.ic_out_date);
				String day = ticket.getExpiring_day();
				String endtime=ticket.getEndtime();
				String text=endtime+"到期(仅剩"+day+"天)";
				int color=Color.parseColor("#FF3333");
				int start=endtime.length()+2;
				int end=endtime.length()+day.length()+7;
				UiUtils.setColorSpan(text, color, start, end, tv_valid_date);
			}else if(!ticket.getIsNew().equals("1") && ticket.getExpiring().equals("1")){// 即将过期
				iv_ticket_out_date.setVisibility(View.VISIBLE);
				iv_ticket_out_date.setImageResource(R.drawable.ic_out_date);
				String day = ticket.getExpiring_day();
				String endtime=ticket.getEndtime();
				String text=endtime+"到期(仅剩"+day+"天)";
				int color=Color.parseColor("#FF3333");
				int start=endtime.length()+2;
				int end=endtime.length()+day.length()+7;
				UiUtils.setColorSpan(text, color, start, end, tv_valid_date);
			}else if(!ticket.getExpiring().equals("1") && ticket.getIsNew().equals("1")){// new
				iv_ticket_out_date.setVisibility(View.VISIBLE);
				iv_ticket_out_date.setImageResource(R.drawable.ic_new_ticket);
			}else{
				iv_ticket_out_date.setVisibility(View.INVISIBLE);
			}
			
			// For expired and used lists, the background and price turn grey, the type text
			// becomes semi-transparent black, and the badge is hidden, whatever the branches above
			// chose. Unused tickets keep their layout colors.
			if (ticketType.equals(Ticket.TICKET_EXPIRED)) {
				// 可能过期 即将过期的券
				vv_backgroud.setBackgroundColor(getResources().getColor(R.color.gray));
				tv_rmb_logo.setTextColor(getResources().getColor(R.color.gray));
				tv_ticket_price.setTextColor(getResources().getColor(R.color.gray));
				tv_ticket_type.setTextColor(Color.parseColor("#88000000"));
				iv_ticket_out_date.setVisibility(View.INVISIBLE);
			} else if (ticketType.equals(Ticket.TICKET_USED)) {
				// 已经使用的券
				vv_backgroud.setBackgroundColor(getResources().getColor(R.color.gray));
				tv_rmb_logo.setTextColor(getResources().getColor(R.color.gray));
				tv_ticket_price.setTextColor(getResources().getColor(R.color.gray));
				tv_ticket_type.setTextColor(Color.parseColor("#88000000"));
				iv_ticket_out_date.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		public void onClick(View v) {
			if(listener!=null){
				// getAdapterPosition gives the row's current index into tickets.
				Ticket ticket = tickets.get(getAdapterPosition());
				// If there is no jump URL but there is a description, a two-button tips dialog
				// shows the tips string followed by that description. Otherwise, if either value
				// is present and the ticket is not forbidden, the ticket goes to the listener with
				// 0 as the second argument. If both are empty, nothing happens.
				if(ticket.getJumpurl().isEmpty() && !ticket.getJumpdescribe().isEmpty()){
					MyDialogForTicket dialog = MyDialogForTicket.newInstance(getResources().getString(R.string.USER_TICKET_TIPS)+ticket.getJumpdescribe(), DialogType.Double);
					dialog.setListener(new TicketServiceClickListener(this));
					dialog.show(getActivity().getFragmentManager(), "TipsDialog");
				}else if(!ticket.getJumpurl().isEmpty() || !ticket.getJumpdescribe().isEmpty()){
					if(!ticket.getIsForbid().equals("1")){
						listener.onItemClick(ticket, 0);
					}
				}
			}
		}
	}

}
