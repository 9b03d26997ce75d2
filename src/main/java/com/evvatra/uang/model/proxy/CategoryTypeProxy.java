/*
 * PureMVC proxy, registered with ApplicationFacade under NAME, that serves the category type list.
 * Each getData call delegates to a new CategoryTypeData, and any exception is reported as a
 * LogCommand notification.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class CategoryTypeProxy extends Proxy implements IList {
    private static CategoryTypeProxy categoryTypeProxy;
    public static final String NAME = "CategoryTypeProxy";

    private IList list;

    //constructor
    public CategoryTypeProxy(String proxyName)
    {
        super(proxyName);
    }

    /**
     * Registers on first use; later calls return the instance the facade already holds, or the
     * last cached value if the lookup throws.
     */
    public static CategoryTypeProxy getInstance(){
        try {
            if(!ApplicationFacade.getInstance().hasProxy(NAME)) {
                ApplicationFacade.getInstance().registerProxy(new CategoryTypeProxy(NAME));
            }
            categoryTypeProxy=(CategoryTypeProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance",e));
        }
        return categoryTypeProxy;
    }

    /**
     * Criteria passes through untouched; on failure, the empty list created here is returned.
     */
    public ArrayList<IData> getData(ICriteria criteria){
        ArrayList<IData> list = new ArrayList<>();
        try{
            this.list=new CategoryTypeData();
            list=this.list.getData(criteria);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return list;
    }
}
