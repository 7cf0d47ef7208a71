/*
 * Adapts an array of ProgramTip entries into the rows of the left-hand menu list, each row a text
 * view with the entry's icon on the left and, for folder entries, an arrow on the right. Font and
 * text size come from stored settings when the adapter is built, and row height from
 * Batus.MenuElemaniYukseklik. getView fills each recycled or newly inflated row and gives it a
 * click listener. On a click, TusAta either forwards the position to the settings menu service or
 * works out a vertical offset for the main menu service, depending on MenuBoyut.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuSolAdeptor extends BaseAdapter {
	private Context context;
    ProgramTip[] MenuAdlari;
    Fonksiyonlar fn=new Fonksiyonlar();
    boolean TusaBasmaAktif;
    Typeface font;
    /**
     * A value of -2 sends clicks to AyarlarMenuSayfa.AMenuSrv with the position only; any other
     * value takes the main menu path, which also passes a computed vertical offset.
     */
    int MenuBoyut=2;
    /**
     * When true, the folder row whose position equals MenuSayfa.MenuBasilanTus is drawn with the
     * folder highlight colour.
     */
    boolean MenuAcik;
    int fontsize=12;
    public MenuSolAdeptor(Context contex,ProgramTip[] MenuAdlar,int Boyut,boolean Tusb,boolean MenudenGeliyor) {
      context=contex;
      MenuAdlari=MenuAdlar;
      MenuBoyut=Boyut;
      MenuAcik=MenudenGeliyor;
      TusaBasmaAktif=Tusb;
      // Settings key 13 selects the typeface and key 14 the base text size; both are read once
      // here, not per row.
      VeriTabani vt=new VeriTabani(context);
      font=FontSecim.FontFaceGetir(vt.FontGetir(13));
      fontsize=vt.AyarlarKayitGetirInt(14);
    }
    public int getCount() {
      return MenuAdlari.length;
    }
    public Object getItem(int position) {
      return null;
    }
    public long getItemId(int position) {
      return 0;
    }
	public View getView(final int position, View convertView, ViewGroup parent) {
	  View gridView;
		if (convertView == null) {
      	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      	gridView = new View(context);
      gridView = inflater.inflate(R.layout.tuy_icduz, null);
		} else {
	    gridView = convertView;
		}
    TextView textView = (TextView) gridView.findViewById(R.id.tuyisimtext);
    LinearLayout LnrCizgi = (LinearLayout) gridView.findViewById(R.id.tuyiccizgi);
    // Only the row at position 6 shows the divider line. The returned row height is also used as
    // the side of the square icon.
    int BoyutA=BoyutAyarla(textView,LnrCizgi,position== 6);
    textView.setTextColor(Batus.RenkMenuSolYazi);
    // An entry with no name shows "-" rather than empty text.
    if(MenuAdlari[position].getIsim()!=null)
    {textView.setText(MenuAdlari[position].getIsim());}
    else{
    textView.setText("-");}
    textView.setTypeface(font);
    Drawable dr;
    // An entry with no icon falls back to the generic item icon.
    if(MenuAdlari[position].getRsm()!=null)
    {dr=MenuAdlari[position].getRsm();}
    else{dr=context.getResources().getDrawable(R.drawable.nesne_icon);}
		dr.setBounds(0, 0,BoyutA,BoyutA);
		// The main icon's bounds are already set, so this only affects the folder arrow: a height
		// of 0 would otherwise give it no size, and 99/3 gives a 33-pixel arrow.
		if(BoyutA==0)
		{BoyutA=99;}
		Drawable bt=null;
		if(MenuAdlari[position].getCinsi().equals(Batus.CINSI_SISTEM_KLASORU)||MenuAdlari[position].getCinsi().equals(Batus.CINSI_KLASOR))
		{bt=context.getResources().getDrawable(R.drawable.menuokicon);
	    bt.setBounds(0, 0, BoyutA/3, BoyutA/3);}
    textView.setCompoundDrawables(dr, null, bt, null);
    LinearLayout liner = (LinearLayout) gridView.findViewById(R.id.tuyiclnr);
    // Rows are recycled, so the background is reset every time before the open-folder highlight is
    // possibly applied.
    fn.SelAyar(liner, 0, Batus.RenkTusaBasinca);
    if(MenuAcik&&(MenuAdlari[position].getCinsi().equals(Batus.CINSI_SISTEM_KLASORU)||MenuAdlari[position].getCinsi().equals(Batus.CINSI_KLASOR))&&MenuSayfa.MenuBasilanTus==position)
    {fn.SelAyar(liner, Batus.RenkMenuKlasorDis, Batus.RenkTusaBasinca);}
		TusAta(liner,position);
		return gridView;
  }
public void TusAta(LinearLayout liner,final int pos)
{	liner.setOnClickListener(new View.OnClickListener()
{@Override
public void onClick(View v) {
	// Clicks do nothing at all unless TusaBasmaAktif was true when the adapter was built.
	if(TusaBasmaAktif){if(MenuBoyut==-2)
	{if(AyarlarMenuSayfa.AMenuSrv!=null)
	{AyarlarMenuSayfa.AMenuSrv.SolTusaBasildi(pos);}}
	else{
	int [] loc=new int[2];
	v.getLocationOnScreen(loc);
	// A zero height is treated as 1. Unless CubukKonum is 3, the offset is measured up from the
	// bottom: with a screen height of 1920, a row top at 1500 and a row height of 100, it is
	// 1920-1500-25 = 395.
	int yeri=loc[1];int Yuk=v.getHeight();if(Yuk==0){Yuk=1;}
	if(Batus.CubukKonum!=3){if(Batus.BatusSrv!=null){yeri=Batus.BatusSrv.EYukseklik()-yeri-(Yuk/4);}else{
		yeri=context.getResources().getDisplayMetrics().heightPixels-yeri-(Yuk/4);}}
	else{yeri=yeri-(Yuk/2);}
	// The bar height is then taken off, or 70dp when the bar service is absent. In the example
	// above, a 96-pixel bar leaves 299.
	if(Batus.BatusSrv!=null){yeri=yeri-Batus.CubukYukseklik;}else{yeri=yeri-DptoPx(70);}
	if(MenuSayfa.MenuSrv!=null)
	{MenuSayfa.MenuSrv.SolTusaBasildi(pos,yeri);}}
	}}});}
public int DptoPx(int dpsi)
{return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics());}
/**
 * Gives the text a fill-width layout of fixed height with 5dp margins (6dp below), sets the text
 * size, and shows the 1dp divider only when Cizgili is true. Returns the height it applied.
 */
public int BoyutAyarla(TextView textView,LinearLayout LnrCizgi,boolean Cizgili)
  {int H= Batus.MenuElemaniYukseklik;
  android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, H);
  lp.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(6));
  textView.setLayoutParams(lp);
  textView.setTextSize(fontsize+Batus.FontBaslangic);
  if(!Cizgili)
  {LnrCizgi.setVisibility(View.GONE);}else{
  LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DptoPx(1));
  lpc.setMargins(DptoPx(6), 0, DptoPx(6), 0);
  LnrCizgi.setLayoutParams(lpc);}
return  H;}}
