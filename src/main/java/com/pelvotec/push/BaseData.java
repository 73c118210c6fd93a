package com.pelvotec.push;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pelvotec.R;

import grandroid.database.FaceData;
import grandroid.database.GenericHelper;
import grandroid.database.Identifiable;
import grandroid.database.RawFaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-access wrapper for one table: each operation opens its own database handle and closes it
 * before returning, so no connection outlives a call. Results of the last select and the last
 * write's outcome are kept on the instance.
 */
public class BaseData {

	protected RawFaceData fd;
	protected Context context;

	private boolean stateSuccess;
	private Identifiable data;
	private List<? extends Identifiable> dataArray = new ArrayList<Identifiable>();
	protected Class<? extends Identifiable> classInfoClass;
	String DB_NAME = "";

	public BaseData(Context context, Class<? extends Identifiable> classInfo) {
		this.context = context;
		this.classInfoClass = classInfo;
		// The database name comes from an app resource, so every instance of this class works on
		// the same file.
		DB_NAME = context.getString(R.string.config_DB_NAME);
	}

	/**
	 * delete single data by its _id
	 * 
	 * @param what
	 */
	public boolean delete(Identifiable what) {
		fd = new FaceData(context, DB_NAME);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		// The id is concatenated straight into the where clause, so a null id gives "where _id
		// =null", which matches no row.
		stateSuccess = entityHelper.delete("where _id =" + what.get_id());
		entityHelper.close();
		fd.close();
		return stateSuccess;
	}

	/**
	 * delete some data matching the where condition
	 * 
	 * @param where
	 */
	public boolean delete(String where) {
		fd = new FaceData(context, DB_NAME);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		// The where string is passed through as given, including its leading "where" keyword; an
		// empty string is handed on unchanged.
		stateSuccess = entityHelper.delete(where);
		entityHelper.close();
		fd.close();
		return stateSuccess;
	}

	/**
	 * get single data
	 */
	public Identifiable getResult() {
		return data;
	}

	/**
	 * get data array
	 */
	public  List<? extends Identifiable> getResultArray() {
		// Before any selectArray call this is the initial empty list, so the log prints 0.
		Log.i("BaseAccess", dataArray.size()+"");
		return dataArray;
	}

	/**
	 * insert data
	 */
	public boolean insert(Identifiable data) {
		fd = new FaceData(context, DB_NAME);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		stateSuccess = entityHelper.insert(data);
		entityHelper.close();
		fd.close();
		return stateSuccess;
	}

	/***
	 * insert every item of the array
	 * 
	 * @param array
	 */
	@SuppressWarnings("unchecked")
	public boolean insertArray(ArrayList<? extends Identifiable> array) {
		// The batch path uses a RawFaceData opened with an edit flag and finished with endEdit, so
		// the inserts are committed together.
		fd = new RawFaceData(context, DB_NAME, true);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		// Only the last insert's result is kept, so an earlier failure followed by a success still
		// returns true; an empty array returns the previous stateSuccess.
		for (Identifiable entity : array) {
			stateSuccess = entityHelper.insert(entity);
		}
		entityHelper.close();
		fd.endEdit();
		fd.close();
		return stateSuccess;
	}

	/**
	 * is last action success or not
	 */
	public boolean isSuccess() {
		return stateSuccess;
	}

	/**
	 * select single data where _id = id
	 */
	public boolean select(int id) {
		fd = new FaceData(context, DB_NAME);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		// A miss leaves data null, replacing any earlier result; getResult then returns null.
		data = entityHelper.selectSingle("where _id = " + id);
		entityHelper.close();
		fd.close();

		return data != null;
	}

	/**
	 * select single data with condition
	 * 
	 * @param query
	 */
	public boolean select(String query) {
		fd = new FaceData(context, DB_NAME);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		data = entityHelper.selectSingle(query);
		entityHelper.close();
		fd.close();
		return data != null;
	}

	/**
	 * select multiple data with condition
	 * 
	 * @param query
	 */
	public boolean selectArray(String query) {
		fd = new FaceData(context, DB_NAME);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		
		  dataArray =  entityHelper.select(query);
		 
		entityHelper.close();
		fd.close();
		return dataArray!=null;
	}
	/**
	 * run a raw query and return its cursor
	 */
	public Cursor selectCustom(String query) {
		// The handle is closed before the cursor is returned, and the cursor is handed to the
		// caller as it stands.
		fd = new FaceData(context, DB_NAME);

		Cursor cu = fd.query(query);
		
		fd.close();
		return cu;
	}
	/**
	 * update single data
	 * 
	 * @param data
	 */
	public boolean update(Identifiable data) {
		fd = new FaceData(context, DB_NAME);
		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		stateSuccess = entityHelper.update(data);
		entityHelper.close();
		fd.close();
		return stateSuccess;
	}

	/**
	 * update multiple data by array
	 * 
	 * @param array
	 */
	public boolean updateArray(ArrayList<? extends Identifiable> array) {
		// Unlike insertArray, no endEdit is called here before close.
		fd = new RawFaceData(context, DB_NAME, true);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		// As with insertArray, the return value reflects only the last update.
		for (Identifiable entity : array) {
			stateSuccess = entityHelper.update(entity);
		}
		entityHelper.close();
		fd.close();
		return stateSuccess;
	}
}
