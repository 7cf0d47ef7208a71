/*
 * Reads the device call log and turns it into an array of CagriTip entries, one per distinct
 * caller. CagrilariGetir drives the work. CagriRapor loads contact names into Batus.RehberIsimler
 * if needed and runs the query. Each row's duration is formatted by SureyiHesapla, and
 * ArananResimArastir matches the row to a contact index. The array and the count of filled slots
 * are shared through Batus fields, and the array is capped at Batus.CagrilarMaxAdedi entries.
 */
package com.dalbefen.minitaskbar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;

public class SistemFonksiyonlari 
{
	
	public CagriTip[] CagrilariGetir(ContentResolver contentres)
	{
		// Stays null when the query returns no cursor, because the NullPointerException from
		// getCount is caught by the outer handler.
		CagriTip[] TelBilgileri = null;
					try
					{
					Cursor mCallCursor = CagriRapor(contentres);
					int sy = -1;
				    int TopUz = mCallCursor.getCount();
				    String TAdlar = "";
				    String TNumaralar ="";
				    String Adi;
				    String RAdi;
				    int SiraNo;
				    int Tipi;
				    if (TopUz > Batus.CagrilarMaxAdedi) TopUz = Batus.CagrilarMaxAdedi;
					TelBilgileri = new CagriTip[TopUz]; 
					try
					{
					if (mCallCursor.moveToFirst()) 
					{
						do
						{
							RAdi = mCallCursor.getString(1);
							if (RAdi != null)
							{
							// A continue inside this do-while still evaluates moveToNext, so a
							// repeated name or number skips that row without ending the scan.
							if (Fonksiyonlar.ListedeVar(TAdlar, RAdi))
							  continue;
							}
							if (Fonksiyonlar.ListedeVar(TNumaralar, mCallCursor.getString(0)))
							  continue;
							sy++;
						    SiraNo = -1;
							// Unnamed calls are tracked by number in TNumaralar and shown with the
							// number as their name. Named calls are tracked in TAdlar and get a
							// contact index.
							if (RAdi == null)
							{
							  RAdi = "?";
							  TNumaralar = TNumaralar + "-" + mCallCursor.getString(0);
							}
							else
							{
							TAdlar = TAdlar + "-" + RAdi;
							SiraNo = ArananResimArastir(RAdi);
							}
							
							Adi = RAdi;
							if (RAdi.equals("?"))
							  Adi = mCallCursor.getString(0);
							
							Tipi = mCallCursor.getInt(2);
							// Outgoing calls whose duration column reads as the string "0" are
							// given type 4.
							if (((Tipi == Calls.OUTGOING_TYPE) & mCallCursor.getString(4).equals("0")))
								Tipi = 4;
							 
							TelBilgileri[sy] =  new CagriTip(Adi,mCallCursor.getString(0),Tipi, mCallCursor.getString(3), SureyiHesapla(mCallCursor.getLong(4)),SiraNo);
							// Stops once index CagrilarMaxAdedi-1 is filled. With a cap of 10,
							// that happens after sy reaches 9.
							if (sy > Batus.CagrilarMaxAdedi - 2)
							  break;
						}
						while (mCallCursor.moveToNext());
					}
					// Counts the filled slots, and any array slots after them stay null. This is
					// set to -1 instead if reading a row throws.
					Batus.ArananUzunluk = sy + 1;
					mCallCursor.close();
					}
					catch (Exception e)
					{
						Batus.ArananUzunluk = -1;
					}
				}
				catch (NullPointerException e)
					{
						
					}			
			return TelBilgileri;
	}
	
	/**
	 * The column order here fixes the indexes read in CagrilariGetir: 0 number, 1 cached name, 2
	 * type, 3 date, 4 duration.
	 */
	public Cursor CagriRapor(ContentResolver contentres)
    {
		if ((Batus.RehberIsimler == null) & (Batus.BatusSrv !=null))
	    	 Batus.RehberIsimler = Batus.BatusSrv.RehberIsimleriAl("");
            
            Uri UriCalls = Uri.parse("content://call_log/calls");
            String strFields[] = 
            {
                    Calls.NUMBER,Calls.CACHED_NAME,Calls.TYPE,Calls.DATE,Calls.DURATION
            };
            return contentres.query(UriCalls,strFields,null,null,null);
    }
	 
	// Ms is the call duration in seconds
	public String SureyiHesapla(long Ms)
	{
		String Sure = "";
		String Ss;
		int Sur;
		if (Ms > 0) 
		  {
			   Sur =(int) (Ms / 3600) % 24;
			   if (Sur > 0)
				   Sure = String.valueOf((int) (Ms / 3600) % 24) + ":";
			   Ss = String.valueOf((int) (Ms/60) % 60);
			   if (Ss.length() == 1) Ss = "0" + Ss;
			   Sure = Sure + Ss;
			   Ss = String.valueOf((int) Ms % 60);
			   if (Ss.length() == 1) Ss = "0" + Ss;
			   Sure = Sure + ":" + Ss;
		  }   
		
		return Sure;
	}

	/**
	 * Returns the index of the first contact whose name equals Deger exactly. It returns -1 when
	 * nothing matches, or when the contact list is still null and the loop's NullPointerException
	 * is swallowed.
	 */
	public int ArananResimArastir(String Deger)
	{
		int Numarasi = -1;
		
		if ((Batus.RehberIsimler == null) & (Batus.BatusSrv !=null))
	    	 Batus.RehberIsimler = Batus.BatusSrv.RehberIsimleriAl("");
		try
		{
        	for (int j=0; j < Batus.RehberIsimler.length;++j)
        	{
        		if (Batus.RehberIsimler[j].getIsim() != null)
        		{
				if (Deger.equals(Batus.RehberIsimler[j].getIsim()) == true)
				{
					Numarasi = j;
					break;
				}
        		}
        	}
        	}
        	catch (NullPointerException e)
        	{
        		
        	}
		
		
		return Numarasi;
	}

	
}
