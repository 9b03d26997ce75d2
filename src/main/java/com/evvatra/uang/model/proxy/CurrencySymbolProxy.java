/*
 * PureMVC proxy, registered with ApplicationFacade under NAME, that serves the currency symbol
 * list. Each getData call delegates to a new CurrencySymbolData, and any exception is reported as
 * a LogCommand notification.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class CurrencySymbolProxy extends Proxy implements IList {
    private static CurrencySymbolProxy currencySymbolProxy;
    public static final String NAME = "CurrencySymbolProxy";

    private IList list;

    //constructor
    public CurrencySymbolProxy(String proxyName)
    {
        super(proxyName);
    }

    /**
     * Registers lazily on first use; later calls return the instance the facade already holds,
     * falling back to the last cached value if the lookup throws.
     */
    public static CurrencySymbolProxy getInstance(){
        try {
            if(!ApplicationFacade.getInstance().hasProxy(NAME)) {
                ApplicationFacade.getInstance().registerProxy(new CurrencySymbolProxy(NAME));
            }
            currencySymbolProxy=(CurrencySymbolProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance",e));
        }
        return currencySymbolProxy;
    }

    /**
     * Returns whatever CurrencySymbolData builds, or the empty list created here if it throws.
     */
    public ArrayList<IData> getData(ICriteria criteria){
        ArrayList<IData> list = new ArrayList<>();
        try{
            this.list=new CurrencySymbolData();
            list=this.list.getData(criteria);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return list;
    }
}
