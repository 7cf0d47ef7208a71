/*
 * A Service that shows a small floating overlay window offering rename or delete for one widget,
 * picked by its index into Batus.TumWidgetler. onStartCommand reads the touch position, index and
 * origin from intent extras and adds the two-option menu. Tapping an option rebinds the Yes/No
 * labels and turns the same view into a rename form or a delete confirmation, then resizes it in
 * place. Confirming writes to VeriTabani, reloads the widget list, refreshes the screen recorded
 * in GelenYer and stops the service. onDestroy then removes the overlay and clears the static
 * MPopup and the running flag.
 */
package com.dalbefen.minitaskbar;

import android.app.Service;
import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MenuPopup extends Service {

	View 					mView;

	WindowManager 			wm;	
	/**
	 * The back-key listener does not check the key action, so it receives both the down and the up
	 * event; this toggle lets only the first of each pair close the menu.
	 */
	boolean 				GeldiGeri;

	/**
	 * One params object is reused, so each later updateViewLayout call carries over type, flags
	 * and gravity from the first addView.
	 */
	WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	int WidNo = 0;
	/**
	 * Stored from the "Yer" extra and compared against the Batus.WIDGET_GELEN_* constants in
	 * Yenile to pick which screen to refresh.
	 */
	int GelenYer = -1;

	/**
	 * Static handle to the running instance; set in AyarlariAta and cleared in onDestroy.
	 */
	public static MenuPopup MPopup;


	@Override
	public void onCreate() {		
		super.onCreate();		
		// mView must be inflated before TusAta attaches listeners to its children.
		AyarlariAta();		
		TusAta();			 
	}

	public void AyarlariAta(){
		MPopup = this;

		wm 		= (WindowManager) getSystemService(WINDOW_SERVICE);				
		mView 	= View.inflate(this, R.layout.popupform, null);		

	}

	/**
	 * Clamps the window so its right and bottom edges stay within the size from IntGetir. For
	 * example, W=600 and XYeri=700 on a 1080-wide screen gives 1300>1080, so x becomes 480. Pass
	 * ilk=true only for the first call; later calls update the view that is already attached.
	 */
	public void WindowAyarla(int W,int H,int XYeri,int YYeri,boolean ilk){
		params.height 	= H;
		params.width 	= W;
		params.type =  WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		int xKonum = XYeri;
		if ((XYeri+W)>IntGetir(false)){
			int Fark = IntGetir(false) - W;
			xKonum = Fark;
		}
		int yKonum = YYeri;
		if ((YYeri+H)>IntGetir(true)){
			int Fark = IntGetir(true) - H;
			yKonum = Fark;
		}		
		params.x = xKonum;
		params.y = yKonum;
		if (ilk){			
			wm.addView(mView, params);						
		}else{
			wm.updateViewLayout(mView, params);			
		}	
	}	

	/**
	 * Konum is cached here because WidgetSilOnaylandi later reads it to find the host widget id.
	 */
	public void GorunumMenu(int XYeri,int YYeri,int No,int Yer,boolean ilk){		
		WidNo = No;		
		Konum = Batus.TumWidgetler[WidNo].getKonum();
		GelenYer = Yer;		
		TextView txtust = (TextView) mView.findViewById(R.id.PopuptextUst);
		TextView txtalt = (TextView) mView.findViewById(R.id.PopuptextAlt);
		txtust.setText(R.string.widgeti_adini_duzenle);
		txtalt.setText(R.string.widgeti_sil);
		WindowAyarla(DptoPx(206),DptoPx(106),XYeri,YYeri,ilk);
	}

	public int DptoPx(int dpsi) {
		// Truncates toward zero; at density 2.0, 206 dp gives 412 px.
		int pxsi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, this.getResources().getDisplayMetrics());
		return pxsi;
	}	

	public void onDestroy() {			
		wm.removeView(mView);
		MPopup = null;
		Batus.MenuPopupCalisiyor = false;
		super.onDestroy();	   		        
	}

	public void TusAta(){
		mView.setFocusableInTouchMode(true);
		mView.requestFocus();
		mView.setOnKeyListener( new View.OnKeyListener(){
			public boolean onKey( View v, int keyCode, KeyEvent event ){							
				boolean ret = false;
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					GeriTusunaBasildi();
					ret = true;
				}				
				return ret;
			}
		});

		TextView txtust = (TextView) mView.findViewById(R.id.PopuptextUst);
		TextView txtalt = (TextView) mView.findViewById(R.id.PopuptextAlt);

		txtust.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AdiniDegistir();
			}
		});

		txtalt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EvetHayirSor();
			}
		});
	}	

	public void AdiniDegistir(){
		TusAtaDegis();
		GorunumDegis(false);
	}

	/**
	 * Centres the rename form horizontally and puts its bottom edge on the vertical centre. For
	 * example, width 1080 and G=500 give x=290; height 1920 and Y=300 give y=660, so the bottom
	 * edge is at 960.
	 */
	public void GorunumDegis(boolean ilk){
		int G = DptoPx(250);
		int Y = DptoPx(150);
		ButonlariAyarlaDegis();
		int Gen = IntGetir(false);
		if (Gen==0){Gen=1;}
		int Yuk = IntGetir(true);
		if (Yuk==0){Yuk=1;}		
		int XYeri = (Gen / 2) - (G / 2); 
		int YYeri = (Yuk / 2) - Y; 
		WindowAyarla(G,Y,XYeri,YYeri,ilk);
	}

	public void ButonlariAyarlaDegis(){
		TextView txt = (TextView) mView.findViewById(R.id.PopuptextAlt);
		EditText edt = (EditText) mView.findViewById(R.id.PopupEditDegistir);
		LinearLayout lnr1 = (LinearLayout) mView.findViewById(R.id.PopupCizgi);
		LinearLayout lnr2 = (LinearLayout) mView.findViewById(R.id.PopupLinerSoru);
		edt.setVisibility(View.VISIBLE);		
		txt.setVisibility(View.GONE);
		lnr1.setVisibility(View.GONE);
		lnr2.setVisibility(View.VISIBLE);
		edt.setText(Batus.TumWidgetler[WidNo].getIsim());
		edt.selectAll();			     	    

		TextView txtevet = (TextView) mView.findViewById(R.id.PopuptextEvet);		
		txtevet.setText(R.string.Degistir);

		TextView txtust = (TextView) mView.findViewById(R.id.PopuptextUst);
		txtust.setText(R.string.yeni_isim);
		txtust.setBackgroundColor(this.getResources().getColor(R.color.popup));
	}

	public void TusAtaDegis(){
		TextView txtevt = (TextView) mView.findViewById(R.id.PopuptextEvet);
		TextView txthyr = (TextView) mView.findViewById(R.id.PopuptextHayir);

		txtevt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				// Checks the index against the current list, since the list may have been reloaded
				// since the menu opened.
				if ((Batus.TumWidgetler!=null) && (Batus.TumWidgetler.length > WidNo)){
					EvetDegistir();
				}
			}
		});

		txthyr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MenuyuKapat();
			}
		});

		EditText edt = (EditText) mView.findViewById(R.id.PopupEditDegistir);
		edt.setOnKeyListener( new View.OnKeyListener(){
			public boolean onKey( View v, int keyCode, KeyEvent event ){
				boolean ret = false;
				// Enter only requests focus and still returns false, so the edit text handles the
				// key as usual.
				if (keyCode == KeyEvent.KEYCODE_ENTER){ //ENTER'e BASILDI MI ?
					v.requestFocus();
				}		 
				if( keyCode == KeyEvent.KEYCODE_BACK ){					
					MenuyuKapat();
					ret = true;
				}				
				return ret;
			}
		});		  
	}

	public void EvetDegistir(){
		EditText edt = (EditText) mView.findViewById(R.id.PopupEditDegistir);		
		// Concatenating with an empty string turns the Editable into a String.
		String WidgetAdi = "" + edt.getText();
		// An unchanged name skips the database write and refreshes with Degisti=false.
		if (!WidgetAdi.equals(Batus.TumWidgetler[WidNo].getIsim())){
			WidgetDegistirOnaylandi(WidgetAdi);
			Yenile(true);
		}else{
			Yenile(false);
		}
		MenuyuKapat();
	}

	public void EvetHayirSor(){
		TusAtaSoru();
		GorunumSoru(false);
	}

	public void GorunumSoru(boolean ilk){		
		int G  = DptoPx(250);
		int Y  = DptoPx(90);
		ButonlariAyarla();
		int Gen = IntGetir(false);
		if (Gen==0){Gen=1;}
		int Yuk = IntGetir(true);
		if (Yuk==0){Yuk=1;}		
		int XYeri = (Gen / 2) - (G / 2); 
		// Unlike the rename form, the confirmation box is centred on both axes.
		int YYeri = (Yuk / 2) - (Y / 2); 
		WindowAyarla(G,Y,XYeri,YYeri,ilk);
	}

	public void ButonlariAyarla(){		
		TextView txt = (TextView) mView.findViewById(R.id.PopuptextAlt);
		LinearLayout lnr1 = (LinearLayout) mView.findViewById(R.id.PopupCizgi);
		LinearLayout lnr2 = (LinearLayout) mView.findViewById(R.id.PopupLinerSoru);		
		txt.setVisibility(View.GONE);
		lnr1.setVisibility(View.GONE);
		lnr2.setVisibility(View.VISIBLE);

		TextView txtust = (TextView) mView.findViewById(R.id.PopuptextUst);
		txtust.setText(R.string.WidgetSilmeyiOnayla);
		txtust.setBackgroundColor(this.getResources().getColor(R.color.popup));
	}

	public void TusAtaSoru(){
		TextView txtevt = (TextView) mView.findViewById(R.id.PopuptextEvet);
		TextView txthyr = (TextView) mView.findViewById(R.id.PopuptextHayir);

		txtevt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((Batus.TumWidgetler!=null) && (Batus.TumWidgetler.length > WidNo)){
					EvetSil();
				}
			}
		});

		txthyr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MenuyuKapat();
			}
		});		  
	}

	/**
	 * Deletes first, then refreshes the origin screen from the reloaded list, then stops the
	 * service.
	 */
	public void EvetSil(){
		WidgetSilOnaylandi();
		Yenile(true);
		MenuyuKapat();
	}	

	public void GeriTusunaBasildi(){
		if (GeldiGeri){
			GeldiGeri = false;
		}else{
			MenuyuKapat();
			GeldiGeri = true;
		}
	}

	public void MenuyuKapat(){	
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {				
		Batus.MenuPopupCalisiyor = true;		
		// getInt returns 0 for any missing key, so a missing WidNo selects the first widget.
		int X 		= intent.getExtras().getInt("XYeri");
		int Y 		= intent.getExtras().getInt("YYeri");
		int No 		= intent.getExtras().getInt("WidNo");
		int Yer 	= intent.getExtras().getInt("Yer");

		GorunumMenu(X,Y,No,Yer,true);
		// START_NOT_STICKY keeps the system from restarting the service with a null intent, which
		// these getExtras calls would not handle.
		return START_NOT_STICKY;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Filled by GorunumMenu from the selected widget's record.
	 */
	String Konum = "";
	/**
	 * Frees the host's widget id parsed from Konum and deletes the database row. It then reloads
	 * Batus.TumWidgetler only while the Batus service exists.
	 */
	public void WidgetSilOnaylandi(){
		VeriTabani vt = new VeriTabani(this);
		AppWidgetHost mAppWidgetHost = new AppWidgetHost(this ,WidgetGoster.APPWIDGET_HOST_ID);
		mAppWidgetHost.deleteAppWidgetId(WidgetIdGetir(Konum));
		mAppWidgetHost.stopListening();

		vt.WidgetSil(Batus.TumWidgetler[WidNo].getID() , Konum);
		Toast.makeText(getBaseContext(), getResources().getString(R.string.widget_silindi), Toast.LENGTH_LONG).show();

		if (Batus.BatusSrv!=null){
			Batus.TumWidgetler = Batus.BatusSrv.TumWidgetListesiniAl();
		}
	}	

	/**
	 * Returns the number after the second space. For example, "a b 42" gives s="b 42" and then
	 * "42". With fewer spaces, indexOf returns -1 and the substring starts at 0, so parseInt
	 * throws if the text is not all digits.
	 */
	public int WidgetIdGetir(String Konum){
		int Yer = Konum.indexOf(" ");
		String s = Konum.substring(Yer+1,Konum.length());
		String WidIdsi = s.substring(s.indexOf(" ")+1,s.length());
		int id = Integer.parseInt(WidIdsi);
		return id;
	}

	public void WidgetDegistirOnaylandi(String WidgetAdi){
		VeriTabani vt = new VeriTabani(this);
		vt.WidgetKayitAdiniDegistir(Batus.TumWidgetler[WidNo].getID(),WidgetAdi, Batus.TumWidgetler[WidNo].getKonum());		
		Toast.makeText(getBaseContext(), getResources().getString(R.string.widgeti_adini_degisti), Toast.LENGTH_LONG).show();

		if (Batus.BatusSrv!=null){
			Batus.TumWidgetler = Batus.BatusSrv.TumWidgetListesiniAl();
		}
	}	

	/**
	 * Dispatches on GelenYer to refresh the settings page, the balloon or the menu. Degisti=true
	 * also rebuilds the bar, because a rename or delete can change what it shows.
	 */
	public void Yenile(boolean Degisti){
		//Veri Tabanindaki Widgetlerin Hem Baresde Hem De Menu'de Yenilenmesi Gerek
		VeriTabani vt = new VeriTabani(this);		
		if (GelenYer==Batus.WIDGET_GELEN_AYARLAR){
			//AYARLAR
			AyarlarNesneSecSayfa.AyarSec.WidgetTazeleSecimsiz();
		}else if (GelenYer==Batus.WIDGET_GELEN_BALON){
			//BARES			
			if (Balon.BalonSrv!=null){
				Balon.BalonSrv.WidgetiYenile();
			}
			if (Degisti){				
				// Reloads the bar records, clears the bar's widget markers, then marks the first
				// record whose Konum equals KONUM_WIDGET before relaying out the bar.
				Batus.NesnelerCubuk = vt.CubukKayitlariniGetir();
				if (Bares.BaresSrv!=null & Batus.BaresCalisiyor){
					Bares.WidgetYeri = -1;
					Bares.WidgetIsaretle = -1;
				}
				for (int j=0;j<Batus.NesnelerCubuk.length;j++){
					if (Batus.NesnelerCubuk[j].getKonum().equals(Batus.KONUM_WIDGET)){
						if (Bares.BaresSrv!=null & Batus.BaresCalisiyor){
							Bares.WidgetIsaretle = j;

						}
						break;
					}
				}
				if (Bares.BaresSrv!=null & Batus.BaresCalisiyor){
					Bares.BaresSrv.GorevCubuguDiz(Bares.AktifYon);
				}
			}			
		}else if (GelenYer==Batus.WIDGET_GELEN_MENU){
			//MENU
			if (MenuSayfa.MenuSrv!=null){
				MenuSayfa.MenuSrv.WidgetiYenile();
			}
			if (Degisti){
				if (MenuSayfa.MenuSrv!=null){
					MenuSayfa.MenuSrv.MenuleriDiz(true);
				}
				// In the menu path the bar records are cleared rather than reloaded.
				Batus.NesnelerCubuk = null;
				if (Bares.BaresSrv!=null & Batus.BaresCalisiyor){
					Bares.WidgetYeri = -1;
					Bares.BaresSrv.GorevCubuguDiz(Bares.AktifYon);
				}
			}			
		}
	}	

	/**
	 * Returns the usable screen height or width in pixels, taken from the Batus service when it
	 * exists. Otherwise it uses display metrics, with 24 dp subtracted from the height.
	 */
	public int IntGetir(boolean Yukseklik){
		int Donus = 0;
		if (Batus.BatusSrv!=null){
			if (Yukseklik){
				Donus = Batus.BatusSrv.EYukseklik();
			}else{				
				Donus = Batus.BatusSrv.EGenislik();
			}
		}else{				
			if (Yukseklik){
				Donus = this.getResources().getDisplayMetrics().heightPixels - DptoPx(24);			
			}else{
				Donus = this.getResources().getDisplayMetrics().widthPixels;			
			}

		}
		return Donus;

	}
}
