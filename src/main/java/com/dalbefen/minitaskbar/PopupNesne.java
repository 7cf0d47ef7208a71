/*
 * Shows a small overlay window that offers to delete one item from the task bar, then asks for a
 * yes/no confirmation before deleting it. A start command places a one-line menu at the given
 * position. Tapping its text turns the same window into a centred question by resizing it, and
 * tapping either answer stops the service. onDestroy takes the window down and clears the shared
 * static state. The item is found by index in the shared Batus.NesnelerCubuk array, so that array
 * must still hold it when the user confirms.
 */
package com.dalbefen.minitaskbar;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PopupNesne extends Service {
	 View mView;
	 WindowManager wm;
	 WindowManager.LayoutParams params= new WindowManager.LayoutParams();
	 /**
	  * Holds the running instance from onCreate until onDestroy, so other code can reach it.
	  */
	 public static PopupNesne PopupN;
	 int WidNo=0;
	 /**
	  * GelenYer is the index of the chosen item in Batus.NesnelerCubuk. AktifYonu chooses which
	  * screen edge WindowAyarla anchors the window to.
	  */
	 int GelenYer=-1;
	 int AktifYonu=-1;
	 /**
	  * Flips on each back-key event, so only every other event closes the window.
	  */
	 boolean GeldiGeri;
	 int SayacDialog=0;
	@Override
  public void onCreate() {
  super.onCreate();
  AyarlariAta();
  TusAta();
}
@Override
  public IBinder onBind(Intent intent) {
    return null;  }
	public void AyarlariAta()
	{PopupN=this;
	 wm = (WindowManager) getSystemService(WINDOW_SERVICE);
     mView = View.inflate(this, R.layout.popupform, null);}
	
	/**
	 * Applies size, overlay type and position in one place. When ilk is true the view is added to
	 * the window manager; otherwise the existing view is relaid out, which is why the first call
	 * must pass true.
	 */
	public void WindowAyarla(int W,int H,int XYeri,int YYeri,boolean ilk)
	{	params.height=H;
		params.width=W;
		params.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags=WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
		         |WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		params.format=PixelFormat.TRANSLUCENT;
		params.gravity=Gravity.LEFT|Gravity.TOP;
		int Gen=W+Batus.CubukYukseklik;int Yuk=H+Batus.CubukYukseklik;
		// Direction 0 pins the window to the right edge: at 1080 pixels wide, with W 412 and a
		// 96-pixel bar, x becomes 1080-508 = 572. Direction 2 pins it to the bottom edge the same
		// way. Any other direction keeps the coordinates it was given.
		if(AktifYonu==0){XYeri=IntGetir(false)-Gen;}
		else if(AktifYonu==2){YYeri=IntGetir(true)-Yuk;}
		params.x=XYeri;params.y=YYeri;
		if(ilk){wm.addView(mView, params);}else{wm.updateViewLayout(mView, params);}
      }
  /**
   * Records the item index and direction, hides the upper text and shows the delete label in a 206
   * by 53dp window.
   */
  public void GorunumMenu(int XYeri,int YYeri,int Yer,int Yon,boolean ilk)
{GelenYer=Yer;AktifYonu=Yon;
 TextView txtust = (TextView)mView.findViewById(R.id.PopuptextUst);
 TextView txtalt = (TextView)mView.findViewById(R.id.PopuptextAlt);
 txtust.setVisibility(View.GONE);
 txtalt.setText(R.string.NesneSil);
 WindowAyarla(DptoPx(206),DptoPx(53),XYeri,YYeri,ilk);}
public int DptoPx(int dpsi)
{return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi,getResources().getDisplayMetrics());}
@Override
public void onDestroy() {
    // The window was added in onStartCommand. Here it is removed and the static instance cleared
    // before the bar service is told to clear its item state.
    wm.removeView(mView);
    PopupN = null;
    if(Batus.BaresCalisiyor&Bares.BaresSrv!=null){Bares.BaresSrv.NesneTemizle();}
    Batus.PopupNesneCalisiyor=false;
    super.onDestroy();
}
public void TusAta()
{mView.setFocusableInTouchMode(true);
 mView.requestFocus();
 mView.setOnKeyListener(new View.OnKeyListener() {
 // Consumes the back key, and passes every other key on by returning false.
 @Override public boolean onKey(View v, int keyCode, KeyEvent event) {boolean isdurum=false;
      if (keyCode == KeyEvent.KEYCODE_BACK) {GeriTusunaBasildi();isdurum = true;}
      return isdurum;
 }});
 TextView txtalt=(TextView)mView.findViewById(R.id.PopuptextAlt);
 txtalt.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){EvetHayirSor();}});}
/**
 * The answer listeners are bound before the window is resized into the question layout.
 */
public void EvetHayirSor(){TusAtaSoru();GorunumSoru(false);}
public void GorunumSoru(boolean ilk)
{int G= DptoPx(250);
 int Y= DptoPx(90);
 ButonlariAyarla();
 int Gen=IntGetir(false);if(Gen==0){Gen=1;}
 int Yuk=IntGetir(true);if(Yuk==0){Yuk=1;}
 int XYeri=(Gen/2)-(G/2);
 int YYeri=(Yuk/2)-(Y/2);
 WindowAyarla(G,Y,XYeri,YYeri,ilk);}
public void ButonlariAyarla()
{LinearLayout lnr1=(LinearLayout)mView.findViewById(R.id.PopupCizgi);
 LinearLayout lnr2=(LinearLayout)mView.findViewById(R.id.PopupLinerSoru);
 lnr1.setVisibility(View.GONE);lnr2.setVisibility(View.VISIBLE);
 TextView txtalt=(TextView)mView.findViewById(R.id.PopuptextAlt);
 // The confirmation wording depends on whether the chosen item is a folder or a single item.
 if(Batus.NesnelerCubuk[GelenYer].getCinsi().equals(Batus.CINSI_KLASOR))
 {txtalt.setText(R.string.SilmeOnaylaKlasorKisa);}else{txtalt.setText(R.string.SilmeOnaylaNesneKisa);}
 txtalt.setBackgroundColor(getResources().getColor(R.color.popup));}
public void TusAtaSoru()
{TextView txtevt=(TextView)mView.findViewById(R.id.PopuptextEvet);
 TextView txthyr=(TextView)mView.findViewById(R.id.PopuptextHayir);
 txtevt.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){EvetSil();}});
 txthyr.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){MenuyuKapat();}});}
public void EvetSil(){NesneSilOnaylandi();MenuyuKapat();}
/**
 * The first event closes the window and sets the flag; the next only clears the flag.
 */
public void GeriTusunaBasildi()
{if(GeldiGeri){GeldiGeri=false;}else{MenuyuKapat();GeldiGeri=true;}}
public void MenuyuKapat(){stopSelf();}
@Override
public int onStartCommand(Intent intent, int flags, int startId) {
// The start intent must carry XYeri, YYeri, Yer and Yon extras; each one is read from it without a
// check.
int X=intent.getExtras().getInt("XYeri");
int Y=intent.getExtras().getInt("YYeri");
int Yer=intent.getExtras().getInt("Yer");
int Yon=intent.getExtras().getInt("Yon");
GorunumMenu(X,Y,Yer,Yon,true);
Batus.PopupNesneCalisiyor=true;
// START_NOT_STICKY: if the process is killed, the service is not recreated to show the popup
// again.
return START_NOT_STICKY;
}
public void NesneSilOnaylandi()
{VeriTabani vt=new VeriTabani(this);
// Every read of the item happens before Batus.NesnelerCubuk is cleared below. For a folder, its
// programs are deleted by location first, then the item itself is removed.
if(Batus.NesnelerCubuk[GelenYer].getCinsi().equals(Batus.CINSI_KLASOR))
{vt.KlasorProgramSil(Batus.NesnelerCubuk[GelenYer].getKonum());}
if(Batus.NesnelerCubuk[GelenYer].getCinsi().equals(Batus.CINSI_KLASOR)){Toast.makeText(getBaseContext(),getResources().getString(R.string.KlasorSilindi), Toast.LENGTH_LONG).show();}
else{Toast.makeText(getBaseContext(),getResources().getString(R.string.Nesnesilindi), Toast.LENGTH_LONG).show();}
vt.BaslatNesneSil(Batus.NesnelerCubuk[GelenYer].getID(),Batus.NesnelerCubuk[GelenYer].getCinsi(),Batus.NesnelerCubuk[GelenYer].getKonum());
// Clearing the array comes after the delete and before the bar service lays the bar out again in
// the current direction.
Batus.NesnelerCubuk=null;
if(Batus.BaresCalisiyor&Bares.BaresSrv!=null){Bares.BaresSrv.GorevCubuguDiz(AktifYonu);}
if(Batus.AyarlarCubukAcik&AyarlarCubukSayfa.ACubukSrv!=null){AyarlarCubukSayfa.ACubukSrv.NesneAktar(false);}
// The bar service's timer is then restarted with 5000 milliseconds.
if(Batus.BaresCalisiyor&Bares.BaresSrv!=null){Bares.BaresSrv.ZamanlayiciAyarla(5000L);}
}
public int IntGetir(boolean Yukseklik)
{int cevap=0;
if(Batus.BatusSrv!=null)
{if(Yukseklik){cevap=Batus.BatusSrv.EYukseklik();}else{cevap=Batus.BatusSrv.EGenislik();}}
else {if(Yukseklik){cevap=getResources().getDisplayMetrics().heightPixels-DptoPx(24);}
else{cevap=getResources().getDisplayMetrics().widthPixels;}}
return cevap;}}
