/*
 * Holds one contact-style record as a mutable value object: three strings, a Drawable, a
 * photo-number string, an int id and a boolean flag. The constructor fills every field, and each
 * getter or setter reads or replaces one field with no checks, so null values pass through
 * unchanged.
 */
package com.dalbefen.minitaskbar;

import android.graphics.drawable.Drawable;

public class RehberTip 
{
	String _Isim;
	String _Numara;
	String _DigerNumara;
	Drawable _Rsm;
	String _FotoNo;
	int _id;
	/**
	 * Each new instance starts with this flag set to true; only SetIsaret changes it.
	 */
	boolean _Isaret;
	
	public RehberTip(String Isim, String Numara, String DigerNumara, Drawable Rsm, String FotoNo,int KontakNo)
	{
		_Isim = Isim;
		_Numara = Numara;
		_DigerNumara = DigerNumara;
		_Rsm = Rsm;
		_FotoNo = FotoNo;
		// The KontakNo argument is stored as the id that getID and SetID use.
		_id = KontakNo;
		_Isaret = true;
	}
	
	public int getID()
	{
		return _id;
	}
	
	public void SetID(int ID)
	{
		_id = ID;
	}
	
	public boolean getIsaret()
	{
		return _Isaret;
	}
	
	public void SetIsaret(boolean isaret)
	{
		_Isaret = isaret;
	}
	
	public String getIsim()
	{
		return _Isim;
	}
	public String getNumara()
	{
		return _Numara;
	}
	
	public String getDigerNumara()
	{
		return _DigerNumara;
	}
	
	public String getFotoNo()
	{
		return _FotoNo;
	}
	
	public Drawable getRsm()
	{
		return _Rsm;
	}
	
	public void setIsim(String Isim)
	{
		_Isim = Isim;
	}
	
	public void setNumara(String Numara)
	{
		_Numara = Numara;
	}
	
	public void setDigerNumara(String DigerNumara)
	{
		_DigerNumara = DigerNumara;
	}
	
	public void setFotoNo(String FotoNo)
	{
		_FotoNo = FotoNo;
	}
	
	public void setRsm(Drawable rsm)
	{
		_Rsm = rsm;
	}
}
