package br.com.zennolor.refrigeradores.managers;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.zennolor.refrigeradores.R;

/**
 * Keeps the list of product cards, enlarges the selected one, shows its title and scrolls it into
 * view. The selected index is what the renderer reads to pick which model to show.
 */
public class CaroucelManager {

	public static final String TAG = "CaroucelManager";

	/**
	 * Keyed by card index, so the cards can be registered in any order and with gaps.
	 */
	private SparseArray<View> cardList = new SparseArray<>();
	private TextView titulo;
	private ScrollView scrollView;
	private ImageView function;
	private int selectedCardIndex = 0;

	/**
	 * Each row is {card image, title string}. The row index is the card index, and it lines up
	 * with the rows in CatalogManager and the model containers in the renderer.
	 */
	private int[][] carousel = new int[][]{
			{R.drawable.nrbb52blackglass, R.string.nr_bb52gv2b_titulo},
			{R.drawable.nrbb52acoescovado, R.string.nr_bb52pv2x_titulo},
			{R.drawable.nrbb52branco, R.string.nr_bb52pv2w_titulo},
			{R.drawable.nrd513, R.string.nr_d513_titulo},
			{R.drawable.nrbt48aco, R.string.nr_bt48pv1x_titulo},
			{R.drawable.nrbt48branco, R.string.nr_bt48pv1w_titulo},
			{R.drawable.nrbt48baco, R.string.nr_bt47bd2x_titulo},
	       {R.drawable.nrbt47bbranco, R.string.nr_bt47bd2w_titulo}
	};

	public CaroucelManager(TextView titulo, ScrollView scrollView, ImageView function) {
		this.titulo = titulo;
		this.scrollView = scrollView;
		this.function = function;
	}

	/**
	 * indexCard must be 0 to 7, or the array lookup throws. The layout is registered first so that
	 * selectCard can rescale it later.
	 */
	public void fillCardCarousel(final int indexCard, RelativeLayout layout, final Context context){
		final int[] card = carousel[indexCard];
		cardList.append(indexCard, layout);

		ImageView imgRefri = (ImageView)layout.findViewById(R.id.imageRefrigerador);

		imgRefri.setImageResource(card[0]);
		
		setBtnCardAction(layout, indexCard, context);
	}

	private void setBtnCardAction(View viewButton, final int indexCard, final Context context) {
		viewButton.setClickable(true);
		viewButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the feature image before switching, so it is closed whenever another card
				// is chosen.
				if(function.getVisibility() == View.VISIBLE){
					function.setVisibility(View.GONE);
				}
				selectCard(indexCard);
				changeModel3D(indexCard);
			}

		});
	}

	private void changeModel3D(int indexCard) {
	}

	public void selectCard(final int indexCard) {
		selectedCardIndex = indexCard;
		// Resets every card to normal size first, so only one card stays enlarged at a time.
		unselectAllCards();
		final View view = cardList.get(indexCard);
		if(view != null){
			view.setScaleX(1.2f);
			view.setScaleY(1.2f);	
		}

		titulo.setText(carousel[indexCard][1]);
		
		// Posted so the offsets are read after pending layout. For example, bottom 900 and height
		// 200 give 900 - 500 = 400, which leaves the card about one and a half card heights below
		// the top edge. Only the vertical axis scrolls, since x is always 0. A card that is not
		// registered yet has no offsets, so nothing scrolls.
		if(view != null) scrollView.post(new Runnable() {
			@Override
			public void run() {
				int position = view.getBottom() - Math.round(( 2.5f ) * view.getHeight() );
				scrollView.smoothScrollTo(0, position);
				
			}
		});
	}

	private void unselectAllCards() {
		// Iterates by position and reads each key, because the keys may be sparse.
		for (int i = 0; i < cardList.size(); i++) {
			int key = cardList.keyAt(i);
			View view = cardList.get(key);
			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
		}
	}

	public int getSelectedCardIndex() {
		return selectedCardIndex;
	}
}
