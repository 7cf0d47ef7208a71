/*
 * A plain mutable holder of four strings and two ints, filled by the constructor and exposed
 * through one getter and one setter for each value.
 */
package com.dalbefen.minitaskbar;

public class CagriTip {
	
	String _Isim = null;
	String _Numara = null;
	int _Tip;
	String _Tarih = null;
	String _Sure = null;
	int _RehberNo;
	/**
	 * Arguments are stored as passed, with no checks, so null strings stay null and the getters
	 * return them unchanged.
	 */
	public CagriTip(String Isim,String Numara,int Tipi, String Tarih,String Sure,int RehberNo){
		this._Isim=Isim;
		this._Numara=Numara;
		this._Tip=Tipi;
		this._Tarih=Tarih;
		this._Sure=Sure;
		this._RehberNo=RehberNo;
	}
	
	public int getRehberNo() {
		return this._RehberNo;
	}
	public void SetRehberNo(int RehberNo) {
		this._RehberNo=RehberNo;	
	}
	
	public String getIsim() {
		return this._Isim;
	}
	public String getNumara() {
		return this._Numara;	
	}
	public int getTipi() {
		return this._Tip;	
	}
	public String getTarih() {
		return this._Tarih;	
	}
	public String getSure() {
		return this._Sure;	
	}
	public void setIsim(String Isim) {
		this._Isim=Isim;	
	}
	public void setNumara(String Numara) {
		this._Numara=Numara;	
	}
	public void setTipi(int Tipi) {
		this._Tip=Tipi;	
	}
	public void setTarih(String Tarih) {
		this._Tarih=Tarih;	
	}
	public void setSure(String Sure) {
		this._Sure=Sure;	
	}
}
