/*
 * PureMVC proxy, registered with ApplicationFacade under NAME, that fronts category storage for
 * the rest of the app. Every list, detail and CRUD call builds a new CategoryData, passes the
 * argument through and returns its result unchanged. Exceptions raised while delegating are caught
 * here and reported as a LogCommand notification from this proxy.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

import org.puremvc.java.multicore.patterns.proxy.Proxy;

public class CategoryProxy extends Proxy implements IList, ICRUD {
    /**
     * Holds the last instance read from the facade; if a later lookup throws, the older value, or
     * null, is returned.
     */
    private static CategoryProxy categoryProxy;
    public static final String NAME = "CategoryProxy";

    private IList list;

    //constructor
    public CategoryProxy(String proxyName)
    {
        super(proxyName);
    }

    /**
     * Registers a proxy under NAME on the first call and afterwards reads back the registered one,
     * so callers share the instance held by the facade.
     */
    public static CategoryProxy getInstance(){
        try {
            if(!ApplicationFacade.getInstance().hasProxy(NAME)) {
                ApplicationFacade.getInstance().registerProxy(new CategoryProxy(NAME));
            }
            categoryProxy=(CategoryProxy) ApplicationFacade.getInstance().retrieveProxy(NAME);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get instance",e));
        }
        return categoryProxy;
    }

    public ArrayList<IData> getData(ICriteria criteria){
        ArrayList<IData> list = new ArrayList<>();
        try{
            // A fresh CategoryData per call; the field keeps only the latest one.
            this.list=new CategoryData();
            list=this.list.getData(criteria);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return list;
    }

    public IData getDetail(ICriteria criteria){
        IData data;
        try{
            CategoryData categoryData = new CategoryData();
            data = categoryData.getDetail(criteria);
        }catch(Exception ex){
            // Null tells the caller the lookup failed, the same value CategoryData gives when no
            // row matches.
            data=null;
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get detail",ex));
        }
        return data;
    }

    public Boolean insert(IData data){
        Boolean isSuccess=false;
        try{
            CategoryData categoryData = new CategoryData();
            isSuccess=categoryData.insert(data);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't insert data",ex));
        }

        return isSuccess;
    }

    public Boolean update(IData data){
        Boolean isSuccess=false;
        try{
            CategoryData categoryData = new CategoryData();
            isSuccess=categoryData.update(data);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't update data",ex));
        }

        return isSuccess;
    }

    public Boolean delete(IData data){
        Boolean isSuccess=false;
        try{
            CategoryData categoryData = new CategoryData();
            isSuccess=categoryData.delete(data);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't delete data",ex));
        }

        return isSuccess;
    }

    public Boolean isExists(IData data){
        // Starts as true, unlike the false defaults of insert, update and delete, so an exception
        // here reports the category as already existing.
        Boolean isSuccess=true;
        try{
            CategoryData categoryData = new CategoryData();
            isSuccess=categoryData.isExists(data);
        }catch(Exception ex){
            this.sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't check is exists data",ex));
        }

        return isSuccess;
    }
}
