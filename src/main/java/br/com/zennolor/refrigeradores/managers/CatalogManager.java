/*
 * Fills one catalog card layout from a row of the catalog table and opens ActivityCarousel when
 * that card is tapped. fillCardCatalog finds five child views by id and sets the badge visibility,
 * the image, the title, the description and the detail text. It rotates the image, sets the fonts
 * and then attaches the click listener to the whole layout. The row index is sent as the
 * "indexCard" extra. Its rows list the same images and titles, in the same order, as the carousel
 * table in CaroucelManager, so one index names the same model in both.
 */
package br.com.zennolor.refrigeradores.managers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.zennolor.refrigeradores.R;
import br.com.zennolor.refrigeradores.activities.ActivityCarousel;
import br.com.zennolor.refrigeradores.utils.UtilPanasonic;

public class CatalogManager {

    public static final String TAG = "CatalogManager";

    // visibility of the launch badge, image, title, description, detail
    private int[][] catalog = new int[][]{
            {View.VISIBLE, R.drawable.nrbb52blackglass, R.string.nr_bb52gv2b_titulo, R.string.nr_bb52gv2b_descricao, R.string.nr_bb52gv2b_detalhe},
            {View.VISIBLE, R.drawable.nrbb52acoescovado, R.string.nr_bb52pv2x_titulo, R.string.nr_bb52pv2x_descricao, R.string.nr_bb52pv2x_detalhe},
            {View.VISIBLE, R.drawable.nrbb52branco, R.string.nr_bb52pv2w_titulo, R.string.nr_bb52pv2w_descricao, R.string.nr_bb52pv2w_detalhe},
            {View.GONE, R.drawable.nrd513, R.string.nr_d513_titulo, R.string.nr_d513_descricao, R.string.nr_d513_detalhe},
            {View.GONE, R.drawable.nrbt48aco, R.string.nr_bt48pv1x_titulo, R.string.nr_bt48pv1x_descricao, R.string.nr_bt48pv1x_detalhe},
            {View.GONE, R.drawable.nrbt48branco, R.string.nr_bt48pv1w_titulo, R.string.nr_bt48pv1w_descricao, R.string.nr_bt48pv1w_detalhe},
            {View.GONE, R.drawable.nrbt48baco, R.string.nr_bt47bd2x_titulo, R.string.nr_bt47bd2x_descricao, R.string.nr_bt47bd2x_detalhe},
            {View.GONE, R.drawable.nrbt47bbranco, R.string.nr_bt47bd2w_titulo, R.string.nr_bt47bd2w_descricao, R.string.nr_bt47bd2w_detalhe}
    };

    /**
     * indexCard must be 0..7. Each findViewById cast assumes the layout has that id. A missing id
     * gives null and a NullPointerException at the first setter.
     */
    public void fillCardCatalog(final int indexCard, RelativeLayout layout, final Context context){
        final int[] card = catalog[indexCard];

        ImageView imgLancamento = (ImageView)layout.findViewById(R.id.imageLancamento);
        ImageView imgRefri = (ImageView)layout.findViewById(R.id.imageRefrigerador);
        TextView textTitulo = (TextView)layout.findViewById(R.id.textTitulo);
        TextView textDesc = (TextView)layout.findViewById(R.id.textDescricao);
        TextView textDetail = (TextView)layout.findViewById(R.id.textDetalhe);

        // Column 0 holds a View visibility constant passed on unchanged. Rows 0 to 2 show the
        // badge, and rows 3 to 7 hide it without keeping its space.
        imgLancamento.setVisibility(card[0]);
        imgRefri.setImageResource(card[1]);
        // The image turns 90 degrees about the view's pivot, which by default is its centre.
        imgRefri.setRotation(90f);
        textTitulo.setText(card[2]);
        textDesc.setText(card[3]);
        textDetail.setText(card[4]);
        UtilPanasonic.setFont(textTitulo, "fonts/Condensed_bold.otf", context);
        UtilPanasonic.setFont(textDesc, "fonts/Condensed_bold.otf", context);
        UtilPanasonic.setFont(textDetail, "fonts/OpenSans-Regular.ttf", context);

        // The listener goes on the whole layout, so a tap anywhere on the card opens the next
        // screen.
        setBtnAction(layout, indexCard, context);
    }

    private void setBtnAction(View viewButton, final int indexCard, final Context context) {
        viewButton.setClickable(true);
        viewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextScreen(indexCard, context);
            }
        });
    }

    /**
     * The "indexCard" key is the only link to the started activity, so renaming it changes what
     * that activity must read.
     */
    private void nextScreen(int indexCard, Context context) {
        Log.d(TAG, "nextScreen: "+indexCard);

        Intent intent = new Intent(context, ActivityCarousel.class);
        intent.putExtra("indexCard", indexCard);
        context.startActivity(intent);
    }

}
