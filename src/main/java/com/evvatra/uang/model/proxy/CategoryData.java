/*
 * Reads and writes Category rows through an ORMLite DAO that is fetched from DatabaseManager's
 * helper on every call. Methods list categories by type, fetch one by id, create, update or delete
 * one, and check whether a name and type pair is already stored. Each method catches its own
 * exceptions and sends a "LogCommand" notification through the CategoryProxy singleton. After such
 * an error, callers get an empty list, null or false, so a failure looks like "no data" rather
 * than an exception.
 */
package com.evvatra.uang.model.proxy;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evvatra.uang.model.domain.Category;
import com.evvatra.uang.model.domain.CategoryCriteria;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.model.helper.DatabaseManager;

import java.util.ArrayList;

public class CategoryData implements IList, ICRUD {
    public static final String NAME = "CategoryData";

    /**
     * Without criteria, every category is returned; with criteria, only rows whose type column
     * equals its type. The cast runs outside the try, so a criteria object of another class throws
     * to the caller instead of being logged.
     */
    public ArrayList<IData> getData(ICriteria criteria){
        ArrayList<IData> list = new ArrayList<>();
        CategoryCriteria categoryCriteria = (CategoryCriteria) criteria;
        try {
            Dao<Category, Integer> dao = DatabaseManager.getHelper().getDao(Category.class);
            QueryBuilder<Category, Integer> queryBuilder = dao.queryBuilder();
            if (categoryCriteria != null) {
                queryBuilder.where().eq("type",categoryCriteria.getType());
            }

            // Sorted ascending by name whether or not the filter is applied.
            queryBuilder.orderBy("name",true);

            PreparedQuery<Category> preparedQuery = queryBuilder.prepare();
            list.addAll(dao.query(preparedQuery));
        } catch (Exception ex) {
            CategoryProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return list;
    }

    /**
     * Returns the first row with the criteria's id; with null criteria, the row with the lowest id
     * in the table. When nothing matches, list.get(0) throws, the error is logged and null is
     * returned.
     */
    public IData getDetail(ICriteria criteria){
        ArrayList<IData> list = new ArrayList<>();
        IData data = null;
        CategoryCriteria categoryCriteria = (CategoryCriteria) criteria;
        try {
            Dao<Category, Integer> dao = DatabaseManager.getHelper().getDao(Category.class);
            QueryBuilder<Category, Integer> queryBuilder = dao.queryBuilder();
            if (categoryCriteria != null) {
                queryBuilder.where().eq("id",categoryCriteria.getId());
            }

            queryBuilder.orderBy("id",true);

            PreparedQuery<Category> preparedQuery = queryBuilder.prepare();
            list.addAll(dao.query(preparedQuery));
            data = list.get(0);
        } catch (Exception ex) {
            CategoryProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return data;
    }

    public Boolean insert(IData data){
        Boolean isSuccess=false;
        try{
            Dao<Category,Integer> dao = DatabaseManager.getHelper().getDao(Category.class);

            // Success only means create did not throw; the row count it returns is not checked.
            dao.create((Category)data);

            isSuccess=true;
        }catch(Exception ex){
            CategoryProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't insert data",ex));
        }
        return isSuccess;
    }

    public Boolean update(IData data){
        Boolean isSuccess=false;
        try{
            Dao<Category,Integer> dao = DatabaseManager.getHelper().getDao(Category.class);

            // ORMLite finds the row to update by the entity's id field.
            dao.update((Category)data);

            isSuccess=true;
        }catch(Exception ex){
            CategoryProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't update data",ex));
        }
        return isSuccess;
    }

    public Boolean delete(IData data){
        Boolean isSuccess=false;
        try{
            Dao<Category,Integer> dao = DatabaseManager.getHelper().getDao(Category.class);
            dao.delete((Category)data);
            isSuccess=true;

        }catch(Exception ex){
            CategoryProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't delete data",ex));
        }
        return isSuccess;
    }

    /**
     * True when any row has both the same name and the same type. A null argument leaves the query
     * unfiltered, so the result is true for any non-empty table; on a database error it is false.
     */
    public Boolean isExists(IData data){
        Boolean isSuccess=false;
        ArrayList<IData> list = new ArrayList<>();
        Category category=(Category) data;
        try {
            Dao<Category, Integer> dao = DatabaseManager.getHelper().getDao(Category.class);
            QueryBuilder<Category, Integer> queryBuilder = dao.queryBuilder();
            if (category != null) {
                queryBuilder.where().eq("name",category.getName())
                                    .and()
                                    .eq("type",category.getType());
            }

            queryBuilder.orderBy("id",true);

            PreparedQuery<Category> preparedQuery = queryBuilder.prepare();
            list.addAll(dao.query(preparedQuery));
            if(list.size()>0){
                isSuccess=true;
            }

        }catch(Exception ex){
            CategoryProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't check is exists data",ex));
        }
        return isSuccess;
    }
}
