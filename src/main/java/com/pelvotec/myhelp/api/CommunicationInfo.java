/*
 * Holds one page of communication records returned by the server. The page number and the has-more
 * flag are static, so every instance and every caller shares a single pagination cursor. Callers
 * set, read and reset that cursor themselves, apart from any particular response object.
 */
package com.pelvotec.myhelp.api;

import com.ixroria.message.ApiResultMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class CommunicationInfo extends ApiResultMessage {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 1 and returns to 1 only through resetPage. Because the field is static, a new
	 * response object does not reset it.
	 */
	private static int page = 1;
	/**
	 * Starts as false and, like page, is shared by all instances.
	 */
	private static boolean hasMore = false;
	/**
	 * Starts as an empty list, so the getter gives an empty list rather than null until the setter
	 * replaces it.
	 */
	private ArrayList<Communication> communicationArray = new ArrayList<Communication>();

	public static int getPage() {
		return page;
	}

	public static boolean isHasMore() {
		return hasMore;
	}

	public static void resetPage() {
		page = 1;
	}

	public static void setHasMore(boolean hasMore) {
		CommunicationInfo.hasMore = hasMore;
	}

	public static void setPage(int page) {
		CommunicationInfo.page = page;
	}

	public ArrayList<Communication> getCommunicationArray() {
		return communicationArray;
	}

	public void setCommunicationArray(ArrayList<Communication> communicationArray) {
		this.communicationArray = communicationArray;
	}

	/**
	 * One record. Each text field starts as an empty string, so a getter returns "" rather than
	 * null for any value that was never set.
	 */
	public static class Communication implements Serializable {

		private static final long serialVersionUID = 1L;
		private String commentDate = "";
		private String occurLocation = "";
		private String commentStatus = "";
		private String problemDescription = "";
		private String commentDescription = "";

		public String getCommentDate() {
			return commentDate;
		}

		public String getCommentDescription() {
			return commentDescription;
		}

		public String getCommentStatus() {
			return commentStatus;
		}

		public String getOccurLocation() {
			return occurLocation;
		}

		public String getProblemDescription() {
			return problemDescription;
		}

		public void setCommentDate(String commentDate) {
			this.commentDate = commentDate;
		}

		public void setCommentDescription(String commentDescription) {
			this.commentDescription = commentDescription;
		}

		public void setCommentStatus(String commentStatus) {
			this.commentStatus = commentStatus;
		}

		public void setOccurLocation(String occurLocation) {
			this.occurLocation = occurLocation;
		}

		public void setProblemDescription(String problemDescription) {
			this.problemDescription = problemDescription;
		}

	}
}
