/*
 * Holds one menu or bar entry: a name, a location string, an icon, a database id, a type, an
 * icon-shape number and a mark flag. It is sorted by name using the device locale's collation
 * rules.
 */
package com.dalbefen.minitaskbar;

import android.graphics.drawable.Drawable;

import java.text.Collator;
import java.util.Locale;

public class ProgramTip implements Comparable<Object>
{String _Isim;
 String _Konum;
 Drawable _Rsm;
 int _id;
 String _Cinsi;
 int _IconSekli;
 boolean _isaret;
 /**
  * Created once per entry for the default locale at the time the entry is built.
  */
 Collator deCollator=Collator.getInstance(Locale.getDefault());
/**
 * A new entry has id -1, the application type, icon shape 1 and its mark set, until the setters
 * change them.
 */
public ProgramTip(String Isim,String Konum,Drawable Rsm)   
{this._Isim = Isim;
this._Konum = Konum;
this._Rsm=Rsm;
this._id=-1;
this._Cinsi=Batus.CINSI_UYGULAMA;
this._IconSekli=1;
this._isaret=true;}
public int getID()   
{return this._id;}
public void SetID(int ID)  
{this._id = ID;}
public boolean getIsaret()    
{return this._isaret;}
public void SetIsaret(boolean isaret)  
{this._isaret = isaret;}
public int getIconSekli()    
{return this._IconSekli;}
public void SetIconSekli(int IconSekli)  
{this._IconSekli = IconSekli;}
public String getIsim()  
{return this._Isim;}    
public String getKonum()   
{return this._Konum;} 
public String getCinsi()   
{return this._Cinsi;} 
public Drawable getRsm()    
{return this._Rsm;}
public void setIsim(String Isim) 
{this._Isim = Isim;}
public void SetCinsi(String Cinsi)  
{this._Cinsi = Cinsi;}
public void setKonum(String Konum)   
{this._Konum = Konum;}
public void setRsm(Drawable drawable)  
{this._Rsm=drawable;}
@Override
public int compareTo(Object another) {
	ProgramTip other=(ProgramTip)another;
	return deCollator.compare(getIsim(),other.getIsim());}}
