package com.pelvotec.push;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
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
		// The result is true only if every insert succeeded; an empty array returns the previous
		// stateSuccess.
		boolean allStored = true;
		for (Identifiable entity : array) {
			stateSuccess = entityHelper.insert(entity);
			allStored &= stateSuccess;
		}
		stateSuccess = stateSuccess && allStored;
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
		// The rows are copied into an in-memory cursor before the handle is closed, and that copy
		// is handed to the caller.
		fd = new FaceData(context, DB_NAME);

		Cursor cu = fd.query(query);
		Cursor rows = cu == null ? null : copyRows(cu);
		
		fd.close();
		return rows;
	}

	private static Cursor copyRows(Cursor source) {
		MatrixCursor copy = new MatrixCursor(source.getColumnNames());
		if (source.moveToFirst()) {
			do {
				Object[] row = new Object[source.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					switch (source.getType(i)) {
					case Cursor.FIELD_TYPE_NULL:
						row[i] = null;
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						row[i] = source.getLong(i);
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						row[i] = source.getDouble(i);
						break;
					case Cursor.FIELD_TYPE_BLOB:
						row[i] = source.getBlob(i);
						break;
					default:
						row[i] = source.getString(i);
						break;
					}
				}
				copy.addRow(row);
			} while (source.moveToNext());
		}
		source.close();
		return copy;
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
		// As in insertArray, endEdit is called here before close.
		fd = new RawFaceData(context, DB_NAME, true);

		GenericHelper entityHelper = new GenericHelper(fd, classInfoClass);
		// Unlike insertArray, the return value reflects only the last update.
		for (Identifiable entity : array) {
			stateSuccess = entityHelper.update(entity);
		}
		entityHelper.close();
		fd.endEdit();
		fd.close();
		return stateSuccess;
	}
}
