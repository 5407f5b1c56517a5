/*
 * Builds the flat row list for one consume record and draws it as four row kinds: header, footer,
 * section and sub-product cell. setConsumeInfo seeds expandStates with one map per consume item,
 * then one per product; each product map also holds a subList of per-sub-product flags.
 * refreshItems turns that state into ListEntry rows, and sectionIndex minus one on a row points at
 * its slot in expandStates. The toggle listeners flip a flag and call setExpandStates, which
 * reruns refreshItems. getView reads consumeInfo and expandStates back, so setConsumeInfo must run
 * before any row is drawn or toggled.
 */
package com.brinetor.wevip.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeItemInfo;
import com.brinetor.http.info.PaymentInfo;
import com.brinetor.http.info.ProductInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡记录明细的适配器
 */
final class ConsumeDetailAdapter extends ObservableArrayAdapter<ListEntry> {
	private Context context;
	private ConsumeInfo consumeInfo;
	// 记录各级列表展开的状态
	List<Map<String, Object>> expandStates;
	/**
	 * This is the owning screen. refreshItems empties the adapter it exposes before adding rows
	 * again.
	 */
	final ConsumeDetailActivity activity;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ConsumeDetailAdapter(ConsumeDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	int dpToPx(float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 32dp at density
		// 1.5 gives 48.5, which becomes 48; at density 2.0 it gives 64.5, which becomes 64.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 刷新列表项
	 */
	private void refreshItems() {
		// The list is emptied first, so each call rebuilds every row from scratch instead of
		// appending to the previous rows.
		activity.adapter.clear();
		// A null list and an empty list both count as size 0, here and in getView.
		int consumeItemListSize = 0;

		if (consumeInfo.getConsumeItemList() != null
				&& consumeInfo.getConsumeItemList().size() != 0) {
			consumeItemListSize = consumeInfo.getConsumeItemList().size();
		}
		int productListSize = 0;
		if (consumeInfo.getProductList() != null
				&& consumeInfo.getProductList().size() != 0) {
			productListSize = consumeInfo.getProductList().size();
		}

		// 头部
		ListEntry headerEntry = new ListEntry(0);
		// The header is always first and takes section 0. Real sections then number from 1, so
		// sectionIndex - 1 lines up with the expandStates slot of the same item.
		headerEntry.sectionIndex = 0;
		add(headerEntry);
		int sectionIndex = 1;

		// 没有子项，添加一个空的分区
		if (consumeItemListSize + productListSize == 0) {
			// With neither consume items nor products, one section row is still added. getView
			// hides its content, so the list shows the header, an empty section and the footer.
			ListEntry cardEntry = new ListEntry(2);
			cardEntry.sectionIndex = sectionIndex;
			cardEntry.itemIndex = 0;
			add(cardEntry);
			sectionIndex += 1;
		} else {
			// Each consume item becomes one section with no child rows. These take section numbers
			// 1 to consumeItemListSize.
			for (int i = 0; i < consumeItemListSize; i++) {
				// 添加项目
				ListEntry consumeItemEntry = new ListEntry(2);
				consumeItemEntry.sectionIndex = sectionIndex;
				add(consumeItemEntry);

				sectionIndex += 1;
			}

			// Product sections follow the consume items, so product i gets section number
			// consumeItemListSize + 1 + i.
			for (int i = 0; i < productListSize; i++) {
				// 添加菜单
				ListEntry productEntry = new ListEntry(2);
				productEntry.sectionIndex = sectionIndex;
				add(productEntry);

				// 无子项时不添加子项
				ProductInfo productInfo = consumeInfo.getProductList().get(i);
				// Both branches fall through to the shared sectionIndex increment, so a product
				// without sub-products still uses up one section number.
				if (productInfo.getSubProductList() == null
						|| productInfo.getSubProductList().size() == 0) {
				} else {
					// 展开时显示子项
					if ((Boolean) expandStates.get(sectionIndex - 1).get(
							"isExpand")) {

						// Each sub-product becomes a type 3 row that carries its parent's
						// sectionIndex and its own position j. Deeper levels are drawn inside that
						// row by getView and do not get entries. Example: 2 consume items and 1
						// expanded product with 3 sub-products give header s0, sections s1, s2 and
						// s3, cells s3/0, s3/1 and s3/2, then footer s4.
						for (int j = 0; j < productInfo.getSubProductList()
								.size(); j++) {
							ListEntry cellEntry = new ListEntry(3);
							cellEntry.sectionIndex = sectionIndex;
							cellEntry.itemIndex = j;
							add(cellEntry);
						}

					}
				}

				// Incrementing here for every product keeps later section numbers aligned with
				// expandStates.
				sectionIndex += 1;
			}
		}

		// 尾部
		ListEntry footerEntry = new ListEntry(1);
		// The footer takes the next unused section number, which is one past the last section.
		footerEntry.sectionIndex = sectionIndex;
		add(footerEntry);

	}

	/**
	 * 设置消费数据
	 */
	public final void setConsumeInfo(ConsumeInfo consumeInfo) {
		// consumeInfo must not be null, because its lists are read straight away.
		this.consumeInfo = consumeInfo;
		// A new state list is built on every call, so a new record starts with every section and
		// sub-product folded.
		expandStates = new ArrayList<Map<String, Object>>();

		if (consumeInfo.getConsumeItemList() != null
				&& consumeInfo.getConsumeItemList().size() != 0) {
			for (int i = 0; i < consumeInfo.getConsumeItemList().size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Consume items never expand, but each one still gets a flag. That keeps the index
				// of every product map equal to its section number minus one.
				map.put("isExpand", false);
				expandStates.add(expandStates.size(), map);
			}
		}

		if (consumeInfo.getProductList() != null
				&& consumeInfo.getProductList().size() != 0) {

			for (int i = 0; i < consumeInfo.getProductList().size(); i++) {
				ProductInfo productInfo = consumeInfo.getProductList().get(i);

				// This list is created even when the product has no sub-products, so every product
				// map carries a subList key. Its length equals the sub-product count, and it is
				// indexed by a cell's itemIndex.
				List<Map<String, Object>> expandState = new ArrayList<Map<String, Object>>();

				if (productInfo.getSubProductList() == null
						|| productInfo.getSubProductList().size() == 0) {
				} else {
					for (int j = 0; j < productInfo.getSubProductList().size(); j++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("isExpand", false);
						expandState.add(expandState.size(), map);
					}
				}

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("isExpand", false);
				map.put("subList", expandState);
				expandStates.add(expandStates.size(), map);
			}
		}

		// Rows are rebuilt only after the state list is complete, because refreshItems reads the
		// product flags from it.
		refreshItems();
	}

	/**
	 * 设置展开状态
	 */
	public final void setExpandStates(List<Map<String, Object>> expandStates) {
		// The listeners change the adapter's own list in place and pass it back, so in practice
		// this call mainly reruns refreshItems.
		this.expandStates = expandStates;
		refreshItems();
	}

	@Override
	public final int getItemViewType(int position) {
		// The viewType values 0 to 3 set in refreshItems drive view recycling, so each row only
		// gets back a convertView of its own kind.
		return getItem(position).viewType;
	}

	@Override
	public final int getViewTypeCount() {
		// This must cover every viewType code in use (0 header, 1 footer, 2 section, 3 cell),
		// because the list view keeps one recycle pool per type.
		return 4;
	}

	@SuppressLint("NewApi")
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		HeaderViewHolder headerViewHolder;
		CardViewHolder cardViewHolder;
		ConsumeCellHolder consumeViewHolder;
		ActionViewHolder actionViewHolder;

		final ListEntry listEntry = getItem(position);

		// 0: 头部, 1: 尾部, 2: 分区, 3: 子项
		if (listEntry.viewType == 0) {

			// A recycled view is reused through the holder in its tag. A view without a tag is
			// replaced by a fresh inflate.
			if (convertView == null || convertView.getTag() == null) {
				headerViewHolder = new HeaderViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.consume_detail_header, null);
				headerViewHolder.titleLabel = (TextView) convertView
						.findViewById(R.id.date_label);
				headerViewHolder.subtitleLabel = (TextView) convertView
						.findViewById(R.id.order_label);
				headerViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.logo_image);
				convertView.setTag(headerViewHolder);
			} else {
				headerViewHolder = (HeaderViewHolder) convertView.getTag();
			}

			String date;
			// Only the first ten characters of the date are shown. A null or shorter string shows
			// as empty.
			if (consumeInfo.getDate() == null
					|| consumeInfo.getDate().length() < 10) {
				date = "";
			} else {
				date = consumeInfo.getDate().substring(0, 10);
			}
			headerViewHolder.titleLabel.setText(String.format(context
					.getResources().getString(
							R.string.consume_detail_date), date));
			String orderID;
			if (consumeInfo.getOrderID() == null) {
				orderID = "";
			} else {
				orderID = consumeInfo.getOrderID();
			}
			headerViewHolder.subtitleLabel.setText(String.format(context
					.getResources().getString(R.string.consume_detail_order),
					orderID));
			ImageView iconImageView = headerViewHolder.icon;
			Bitmap bitmap;
			if (consumeInfo.getCardInfo() == null
					|| consumeInfo.getCardInfo().getLogoUrl() == null) {
				bitmap = null;
			} else {
				// A non-null return value is applied right away below. LogoImageCallback applies
				// the same sizing to this view when the loader calls it.
				bitmap = imageLoader.load(consumeInfo.getCardInfo()
						.getLogoUrl(), new LogoImageCallback(this,
						iconImageView));
			}
			if (bitmap != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				// The logo is scaled to 32dp high with its aspect ratio kept. Multiplying before
				// dividing avoids integer truncation: 48px high with a 200x100 bitmap gives 96px
				// wide.
				int height = dpToPx(32);
				int width = height * bitmapDrawable.getIntrinsicWidth()
						/ bitmapDrawable.getIntrinsicHeight();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					iconImageView.setBackground(bitmapDrawable);
				} else {
					iconImageView.setBackgroundDrawable(bitmapDrawable);
				}

				LayoutParams layoutParams = (LayoutParams) iconImageView
						.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = height;
				iconImageView.setLayoutParams(layoutParams);
			}
		} else if (listEntry.viewType == 1) {
			if (convertView == null || convertView.getTag() == null) {
				consumeViewHolder = new ConsumeCellHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.consume_detail_footer, null);
				consumeViewHolder.amountLabel = (TextView) convertView
						.findViewById(R.id.amount_label);
				consumeViewHolder.paymentLabel = (TextView) convertView
						.findViewById(R.id.payment_label);
				consumeViewHolder.paymentLayout = (LinearLayout) convertView
						.findViewById(R.id.payment_layout);
				consumeViewHolder.paymentStyleLabel = (TextView) convertView
						.findViewById(R.id.payment_style_label);
				consumeViewHolder.paymentAmountLabel = (TextView) convertView
						.findViewById(R.id.payment_amount_label);
				consumeViewHolder.phoneLabel = (TextView) convertView
						.findViewById(R.id.phone_label);
				convertView.setTag(consumeViewHolder);
			} else {
				consumeViewHolder = (ConsumeCellHolder) convertView.getTag();
			}
			// The magnitude of the consume money is shown, whatever its sign.
			consumeViewHolder.amountLabel.setText(String.format(context
					.getResources().getString(R.string.money),
					Math.abs(consumeInfo.getConsumeMoney())));

			// 设置金额标记
			if ("merger".equals(consumeInfo.getConsumeType())
					|| "exchange".equals(consumeInfo.getConsumeType())
					|| "recoil".equals(consumeInfo.getConsumeType())
					|| "refund".equals(consumeInfo.getConsumeType())
					|| "retreat".equals(consumeInfo.getConsumeType())
					|| "replacement".equals(consumeInfo.getConsumeType())) {
				// The six types listed above are labelled as a transaction amount. Any other type,
				// including null, gets the payment type label.
				consumeViewHolder.paymentLabel.setText(context.getResources()
						.getString(R.string.consume_transaction_amount));
			} else {
				consumeViewHolder.paymentLabel.setText(context.getResources()
						.getString(R.string.consume_payment_type));
			}
			// This removes payment rows added on an earlier bind of this recycled view. After
			// removeView, decrementing i makes the loop revisit the index that the next child has
			// shifted into.
			for (int i = 0; i < consumeViewHolder.paymentLayout
					.getChildCount(); i++) {
				View view = consumeViewHolder.paymentLayout.getChildAt(i);
				if (view.getTag() != null
						&& view.getTag().toString() != null
						&& view.getTag().toString().length() != 0) {
					if ("sub_layout".equals(view.getTag().toString())) {
						consumeViewHolder.paymentLayout.removeView(view);
						i = i - 1;
					}
				}
			}
			// A cancelled record ignores the payment list and shows an amount of zero.
			if ("cancel".equals(consumeInfo.getState())) {
				consumeViewHolder.paymentStyleLabel.setText(String.format("%s:",
						context.getResources().getString(
								R.string.consume_state_cancel)));
				consumeViewHolder.paymentAmountLabel.setText(String.format(context
						.getResources().getString(R.string.money), 0f));
			} else if (consumeInfo.getPaymentList() == null
					|| consumeInfo.getPaymentList().size() == 0) {

				// Without payment entries, the row falls back to the type's label from typeLabels
				// and the absolute total. An unmapped type gets a blank label.
				if (ConsumeDetailActivity.typeLabels.containsKey(consumeInfo.getConsumeType())) {
					consumeViewHolder.paymentStyleLabel
							.setText(String.format("%s:", context
									.getResources().getString(
											ConsumeDetailActivity.typeLabels
													.get(consumeInfo
															.getConsumeType()))));
				} else {
					consumeViewHolder.paymentStyleLabel.setText("");
				}
				consumeViewHolder.paymentAmountLabel.setText(String.format(context
						.getResources().getString(R.string.money),
						Math.abs(consumeInfo.getConsumeMoney())));
			} else {
				// 第一个支付项目直接显示，其他的以动态生成的方式添加到容器中
				PaymentInfo paymentInfo = consumeInfo.getPaymentList().get(0);
				consumeViewHolder.paymentStyleLabel.setText(String.format("%s:",
						paymentInfo.getName()));
				consumeViewHolder.paymentAmountLabel.setText(String.format(context
						.getResources().getString(R.string.money),
						paymentInfo.getAmount()));

				// Payments from the second one on are built in code and tagged sub_layout. The
				// cleanup loop above can then find and remove them on the next bind.
				for (int j = 1; j < consumeInfo.getPaymentList().size(); j++) {
					PaymentInfo currentPaymentInfo = consumeInfo
							.getPaymentList().get(j);
					LinearLayout linearLayout = new LinearLayout(context);
					linearLayout.setTag("sub_layout");
					LayoutParams rowParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					// The -4dp top margin pulls each extra payment row up toward the row above it.
					rowParams.setMargins(dpToPx(8),
							dpToPx(-4), dpToPx(8),
							dpToPx(12));
					linearLayout.setLayoutParams(rowParams);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);

					// 添加支付方式名称
					LayoutParams layoutParams = new LayoutParams(0,
							LayoutParams.WRAP_CONTENT);
					// Zero width with weight 1 lets the name take all the width left over after
					// the fixed 72dp amount column.
					layoutParams.weight = 1;
					layoutParams.width = dpToPx(0);
					TextView userPayLabel = new TextView(context);
					userPayLabel.setText(String.format("%s:",
							currentPaymentInfo.getName()));
					userPayLabel.setMaxLines(1);
					userPayLabel.setLayoutParams(layoutParams);
					userPayLabel.setGravity(Gravity.RIGHT);
					userPayLabel.getPaint().setFakeBoldText(true);
					userPayLabel.setTextColor(context.getResources().getColor(
							R.color.black));
					linearLayout.addView(userPayLabel);

					// 添加金额
					LayoutParams amountParams = new LayoutParams(
							dpToPx(72f), LayoutParams.WRAP_CONTENT);
					TextView moneyLabel = new TextView(context);
					moneyLabel.setLayoutParams(amountParams);
					moneyLabel.setMaxLines(1);
					moneyLabel.setTextSize(14);
					moneyLabel.setGravity(Gravity.RIGHT);
					moneyLabel.getPaint().setFakeBoldText(true);
					moneyLabel.setTextColor(context.getResources().getColor(
							R.color.black));
					moneyLabel.setText(String.format(context.getResources()
							.getString(R.string.money),
							currentPaymentInfo.getAmount()));

					linearLayout.addView(moneyLabel);

					consumeViewHolder.paymentLayout.addView(linearLayout);
				}
			}

			// The margins are set again on every bind, so a recycled footer keeps the same layout.
			LayoutParams layoutParams = (LayoutParams) consumeViewHolder.paymentLayout
					.getLayoutParams();
			layoutParams.setMargins(dpToPx(16), dpToPx(20),
					dpToPx(16), dpToPx(4));
			consumeViewHolder.paymentLayout.setLayoutParams(layoutParams);
			if (consumeInfo.getStorePhoneNumber() == null
					|| "".equals(consumeInfo.getStorePhoneNumber())) {
				// A null or empty number shows an empty underlined label, and this branch sets no
				// click handler.
				consumeViewHolder.phoneLabel.setText(Html.fromHtml("<u>"
						+ "</u>"));
			} else {
				String phoneNumberString = consumeInfo.getStorePhoneNumber();
				consumeViewHolder.phoneLabel.setText(Html.fromHtml("<u>"
						+ consumeInfo.getStorePhoneNumber() + "</u>"));

				// A non-empty number is underlined and gets a handler that opens the phone menu
				// for it.
				consumeViewHolder.phoneLabel
						.setOnClickListener(new PhoneClickListener(this,
								phoneNumberString));
			}
		} else if (listEntry.viewType == 2) {
			if (convertView == null || convertView.getTag() == null) {
				cardViewHolder = new CardViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.consume_detail_section, null);
				cardViewHolder.frame = (FrameLayout) convertView
						.findViewById(R.id.total_layout);
				cardViewHolder.actionButton = (Button) convertView
						.findViewById(R.id.button);
				cardViewHolder.image = (ImageView) convertView
						.findViewById(R.id.header_image);
				cardViewHolder.titleLabel = (TextView) convertView
						.findViewById(R.id.item_label);
				cardViewHolder.subtitleLabel = (TextView) convertView
						.findViewById(R.id.number_label);
				cardViewHolder.amountLabel = (TextView) convertView
						.findViewById(R.id.amount_label);
				cardViewHolder.divider = (ImageView) convertView
						.findViewById(R.id.line_image_view);
				convertView.setTag(cardViewHolder);
			} else {
				cardViewHolder = (CardViewHolder) convertView.getTag();
			}

			// 还原单行的样式
			cardViewHolder.titleLabel.setMaxLines(1);

			int consumeItemListSize = 0;

			if (consumeInfo.getConsumeItemList() != null
					&& consumeInfo.getConsumeItemList().size() != 0) {
				consumeItemListSize = consumeInfo.getConsumeItemList().size();
			}
			int productListSize = 0;
			if (consumeInfo.getProductList() != null
					&& consumeInfo.getProductList().size() != 0) {
				productListSize = consumeInfo.getProductList().size();
			}

			// 没有子项,隐藏内容
			if (consumeItemListSize + productListSize == 0) {
				// This is the empty-record section from refreshItems. Its frame and divider are
				// hidden, leaving only a blank row.
				cardViewHolder.frame.setVisibility(View.GONE);
				cardViewHolder.divider.setVisibility(View.GONE);
			} else {
				cardViewHolder.frame.setVisibility(View.VISIBLE);
				cardViewHolder.divider.setVisibility(View.VISIBLE);

				if (consumeItemListSize + productListSize == 0) {
					cardViewHolder.actionButton.setVisibility(View.GONE);
					cardViewHolder.image.setVisibility(View.GONE);

					if (ConsumeDetailActivity.typeLabels.containsKey(consumeInfo.getConsumeType())) {
						cardViewHolder.titleLabel
								.setText(context.getResources()
										.getString(
												ConsumeDetailActivity.typeLabels
														.get(consumeInfo
																.getConsumeType())));
					} else {
						cardViewHolder.titleLabel.setText("");
					}

					cardViewHolder.subtitleLabel.setText(String.format(""));
					cardViewHolder.amountLabel
							.setText(String.format(context.getResources()
									.getString(R.string.money),
									Math.abs(consumeInfo.getConsumeMoney())));
					cardViewHolder.divider.setVisibility(View.GONE);
				} else {
					// Section numbers 1 to consumeItemListSize map to consume items at index
					// sectionIndex - 1. The next productListSize numbers map to products.
					if (listEntry.sectionIndex > 0
							&& listEntry.sectionIndex < consumeItemListSize + 1) {
						ConsumeItemInfo consumeItemInfo = consumeInfo
								.getConsumeItemList().get(
										listEntry.sectionIndex - 1);
						cardViewHolder.actionButton.setVisibility(View.GONE);
						cardViewHolder.image.setVisibility(View.GONE);

						// 项目名称
						if (consumeItemInfo.getRemark() != null
								&& consumeItemInfo.getRemark().length() > 0) {
							// Two lines are allowed for the name plus remark. The reset to one
							// line at the start of this branch undoes this when the view is
							// recycled.
							cardViewHolder.titleLabel.setMaxLines(2);

							cardViewHolder.titleLabel.setText(String.format(
									"%s(%s)", consumeItemInfo.getProductName(),
									consumeItemInfo.getRemark()));
						} else {
							cardViewHolder.titleLabel.setText(consumeItemInfo
									.getProductName());
						}

						// 使用点数
						if (consumeItemInfo.getUseCardNum() > 0) {
							// A positive use-card count marks the quantity as deducted.
							cardViewHolder.subtitleLabel
									.setText(String.format(
											"%d(%s)",
											consumeItemInfo.getConsumeNum(),
											context.getResources().getString(
													R.string.deduct)));
						} else {
							cardViewHolder.subtitleLabel.setText(String.format(
									"%d", consumeItemInfo.getConsumeNum()));
						}

						// 项目金额
						cardViewHolder.amountLabel.setText(String.format(
								context.getResources().getString(R.string.money),
								Math.abs(consumeItemInfo.getPrice())));

						// Below the last consume item, the divider shows only when product
						// sections follow.
						if (productListSize == 0) {
							// 是最后一个就不显示
							if (listEntry.sectionIndex == consumeItemListSize) {
								cardViewHolder.divider.setVisibility(View.GONE);
							} else {
								cardViewHolder.divider.setVisibility(View.VISIBLE);
							}
						} else {
							cardViewHolder.divider.setVisibility(View.VISIBLE);
						}
					} else if (listEntry.sectionIndex >= consumeItemListSize + 1
							&& listEntry.sectionIndex < consumeItemListSize
									+ productListSize + 1) {
						// The section number is turned back into a product index. With 2 consume
						// items, section 3 reads product 0.
						ProductInfo productInfo = consumeInfo.getProductList()
								.get(
										listEntry.sectionIndex
												- consumeItemListSize - 1);
						// 无子项,隐藏展开按钮
						if (productInfo.getSubProductList() == null
								|| productInfo.getSubProductList().size() == 0) {
							// Without sub-products there is nothing to expand, so the button and
							// the icon are hidden. SectionToggleListener checks that icon, so the
							// section cannot be toggled.
							cardViewHolder.actionButton.setVisibility(View.GONE);
							cardViewHolder.image.setVisibility(View.GONE);

							// 是最后一个就不显示
							if (listEntry.sectionIndex == consumeItemListSize
									+ productListSize) {
								cardViewHolder.divider.setVisibility(View.GONE);
							} else {
								cardViewHolder.divider.setVisibility(View.VISIBLE);
							}
						} else {
							// 显示展开按钮
							cardViewHolder.actionButton
									.setVisibility(View.VISIBLE);
							cardViewHolder.image.setVisibility(View.VISIBLE);

							// An expanded product shows the fold icon and drops its divider, so
							// its sub-product rows follow straight on.
							if ((Boolean) expandStates
									.get(listEntry.sectionIndex - 1).get(
											"isExpand")) {
								cardViewHolder.image
										.setBackgroundResource(R.drawable.consume_fold);
								// 展开时不显示分割线
								cardViewHolder.divider.setVisibility(View.GONE);
							} else {
								cardViewHolder.image
										.setBackgroundResource(R.drawable.consume_unfold);
								// 是最后一个就不显示
								if (listEntry.sectionIndex == consumeItemListSize
										+ productListSize) {
									cardViewHolder.divider
											.setVisibility(View.GONE);
								} else {
									cardViewHolder.divider
											.setVisibility(View.VISIBLE);
								}
							}
							// A new listener bound to this holder and this entry replaces any
							// listener from an earlier bind of the view.
							cardViewHolder.actionButton
									.setOnClickListener(new SectionToggleListener(
											this, cardViewHolder, listEntry));
						}

						cardViewHolder.titleLabel.setText(productInfo
								.getProduct_name());
						cardViewHolder.subtitleLabel.setText(String.format("%d",
								productInfo.getNumber()));
						cardViewHolder.amountLabel.setText(String.format(context
								.getResources().getString(R.string.money),
								Math.abs(productInfo.getSubTotalPrice())));
					}
				}
			}
		} else if (listEntry.viewType == 3) {
			if (convertView == null || convertView.getTag() == null) {
				actionViewHolder = new ActionViewHolder();
				convertView = LinearLayout.inflate(context,
						R.layout.consume_detail_cell, null);
				actionViewHolder.container = (LinearLayout) convertView
						.findViewById(R.id.consume_detail_cell_layout);
				actionViewHolder.actionButton = (Button) convertView
						.findViewById(R.id.button);
				actionViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.header_image);
				actionViewHolder.title = (TextView) convertView
						.findViewById(R.id.item_label);
				convertView.setTag(actionViewHolder);
			} else {
				actionViewHolder = (ActionViewHolder) convertView.getTag();
			}

			int consumeItemListSize = 0;

			if (consumeInfo.getConsumeItemList() != null
					&& consumeInfo.getConsumeItemList().size() != 0) {
				consumeItemListSize = consumeInfo.getConsumeItemList().size();
			}

			// The parent's section number is turned back into a product index. For example,
			// section 3 with 2 consume items is product 0.
			int index = listEntry.sectionIndex - 1 - consumeItemListSize;
			ProductInfo productInfo = consumeInfo.getProductList().get(index);

			ProductInfo cellInfo = productInfo.getSubProductList().get(
					listEntry.itemIndex);
			actionViewHolder.title.setText(String.format("%s (x%d)", cellInfo
					.getProduct_name(), cellInfo.getNumber()));

			// The backgrounds join the sub-product rows into one block. A single row is drawn as
			// single; otherwise index 0 is top, the last is bottom and the rest are middle, so 3
			// rows give top, middle, bottom.
			if (productInfo.getSubProductList() == null
					|| productInfo.getSubProductList().size() == 0
					|| productInfo.getSubProductList().size() == 1) {
				actionViewHolder.container
						.setBackgroundResource(R.drawable.consume_detail_cell_single);
			} else {
				if (listEntry.itemIndex == 0) {
					actionViewHolder.container
							.setBackgroundResource(R.drawable.consume_detail_cell_top);
				} else if (listEntry.itemIndex == productInfo
						.getSubProductList().size() - 1) {
					actionViewHolder.container
							.setBackgroundResource(R.drawable.consume_detail_cell_bottom);
				} else {
					actionViewHolder.container
							.setBackgroundResource(R.drawable.consume_detail_cell_middle);
				}
			}

			// Third-level views added on an earlier bind are removed before deciding whether to
			// add them again. The i - 1 step revisits the index after a removal.
			for (int i = 0; i < actionViewHolder.container.getChildCount(); i++) {
				View view = actionViewHolder.container.getChildAt(i);
				if (view.getTag() != null && view.getTag().toString() != null
						&& view.getTag().toString().length() != 0) {
					if ("sub_layout".equals(view.getTag().toString())) {
						actionViewHolder.container.removeView(view);
						i = i - 1;
					}
				}
			}

			// A sub-product with no children of its own hides the button and icon.
			// CellToggleListener checks that icon, so the row cannot toggle.
			if (cellInfo.getSubProductList() == null
					|| cellInfo.getSubProductList().size() == 0) {
				actionViewHolder.actionButton.setVisibility(View.GONE);
				actionViewHolder.icon.setVisibility(View.GONE);
			} else {
				// 显示展开按钮
				actionViewHolder.actionButton.setVisibility(View.VISIBLE);
				actionViewHolder.icon.setVisibility(View.VISIBLE);
				actionViewHolder.actionButton
						.setOnClickListener(new CellToggleListener(this,
								actionViewHolder, listEntry));

				// This is a nested lookup: the product's map at sectionIndex - 1, then its subList
				// entry at itemIndex.
				if ((Boolean) ((List<Map<String, Object>>) expandStates
						.get(listEntry.sectionIndex - 1).get("subList"))
						.get(listEntry.itemIndex).get("isExpand")) {
					actionViewHolder.icon
							.setBackgroundResource(R.drawable.consume_fold);
					// Each child adds a divider image and a text row, both tagged sub_layout for
					// later cleanup. Both are indented by 12dp plus the icon's current width.
					for (int i = 0; i < cellInfo.getSubProductList().size(); i++) {
						ProductInfo subProductInfo = cellInfo
								.getSubProductList().get(i);
						ImageView imageView = new ImageView(context);
						imageView
								.setBackgroundResource(R.drawable.consume_detail_sub_double_line);
						LayoutParams layoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(dpToPx(12)
								+ actionViewHolder.icon.getWidth(), 0, 0, 0);
						imageView.setLayoutParams(layoutParams);
						imageView.setTag("sub_layout");

						actionViewHolder.container.addView(imageView);

						// 二级目录
						TextView textView = new TextView(context);
						LayoutParams labelParams = new LayoutParams(
								LayoutParams.MATCH_PARENT, dpToPx(44f
										- imageView.getHeight()));
						labelParams.setMargins(dpToPx(12)
								+ actionViewHolder.icon.getWidth(), 0, 0, 0);
						labelParams.gravity = Gravity.CENTER_VERTICAL;
						textView.setLayoutParams(labelParams);
						textView.setMaxLines(2);
						textView.setTextSize(13);
						textView.setGravity(Gravity.CENTER_VERTICAL);
						textView.setTextColor(context.getResources().getColor(
								R.color.black));
						textView.setText(String.format("%s (%d个)", subProductInfo
								.getProduct_name(), subProductInfo.getNumber()));
						textView.setTag("sub_layout");

						actionViewHolder.container.addView(textView);
					}
				} else {
					actionViewHolder.icon
							.setBackgroundResource(R.drawable.consume_unfold);
				}

			}
		}

		// The view returned is either the recycled one or one freshly inflated for this row's
		// type.
		return convertView;
	}

}
