/*
 * Supplies the cells of a grid for picking system objects, one cell for each of the first Uzunluk
 * rows of SistemNesneleri. A row's column 0 is the label, and column 2 is a drawable resource id
 * held as text, which is parsed and drawn as a 40dp icon. Whether a cell is highlighted comes from
 * the static array AyarlarNesneSecSayfa.NesneB at the same position, so that array must cover
 * every position shown.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AyarlarNesneAdeptor extends BaseAdapter{
	
	private Context context;
	String[][] SistemNesneleri;
	int Uzunluk;
	boolean SecimAcik;
	Fonksiyonlar fn=new Fonksiyonlar();
	
	public AyarlarNesneAdeptor(Context contex, boolean CokluSecimAcik,String[][] SistemNesnesi,int uz)
	{
		context = contex;
		SecimAcik=CokluSecimAcik;
		SistemNesneleri=SistemNesnesi;
		Uzunluk=uz;
	}
	
	@Override
	public int getCount() {
		// The count comes from the constructor argument rather than the array length, so the grid
		// shows only the first Uzunluk rows.
		return Uzunluk;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		if (convertView == null) {
			gridView = new View(context);
			
			//Tuş iç tasarım.
			gridView = mInflater.inflate(R.layout.ayarlar_nesne_sec_ic, null);
					
		} else {
			gridView = convertView;
		}

		TextView textView = (TextView) gridView
				.findViewById(R.id.tuyisimtext);
		
		int BoyutA= DptoPx(40);
		
		textView.setText(SistemNesneleri[position][0]);
		
		// Integer.parseInt throws on a non-numeric column 2; the icon is bounded to a square of
		// 40dp converted to pixels.
		Drawable dr = context.getResources().getDrawable(Integer.parseInt(SistemNesneleri[position][2]));
		dr.setBounds(0, 0,BoyutA, BoyutA);
		textView.setCompoundDrawables(dr, null, null, null);
		
		textView.setTextColor(Batus.RenkRehberYazi);
		BoyutAyarlaCubuk(textView);
		
		LinearLayout liner = (LinearLayout) gridView
				.findViewById(R.id.tuyiclnr);
		
		fn.SelAyar(liner, Color.TRANSPARENT, Batus.RenkTusaBasinca);
		
		// Both branches set a colour because a recycled view may still carry the highlight of
		// another position.
		if(AyarlarNesneSecSayfa.NesneB[position])
		{
			liner.setBackgroundColor(Batus.RenkTusaBasinca);
		}else{
			liner.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return gridView;
	}
	
	public int DptoPx(int dpsi)
	{
		// Converts dp to pixels using the display density; 40dp at density 2.0 gives 80 pixels.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		        dpsi, context.getResources().getDisplayMetrics());
		return px;
	}

	public void BoyutAyarlaCubuk(TextView textView)
	{	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DptoPx(40));
		
		lp.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(5));
		textView.setLayoutParams(lp);
		textView.setTextSize(14);
	}
	
}
