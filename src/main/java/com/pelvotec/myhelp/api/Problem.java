/*
 * Holds one problem type from the common problem response and the question structure beneath it. A
 * Problem carries either a tree or a flat list of description strings. In the tree,
 * ProblemListDescription holds ProblemItemMainListDescription entries, which hold
 * ProblemItemDetails with their option strings. The parser fills the tree only for the first type
 * and the flat list for the rest. The setters store the given references as they are.
 */
package com.pelvotec.myhelp.api;

import java.util.ArrayList;

public class Problem {
	
	private String problemTypesDescription;
	private String problemTypesDescriptionId;
	/**
	 * Flat description strings; the parser sets these for every problem type after the first, and
	 * they stay null otherwise.
	 */
	private ArrayList<String> problemListDescription;
	/**
	 * Full question tree; the parser sets it only for the first problem type, and it stays null
	 * for the rest.
	 */
	private ArrayList<ProblemListDescription> forCommQuestions;
	
	
	/**
	 * Returns the held list itself, so edits through it change this Problem.
	 */
	public ArrayList<ProblemListDescription> getForCommQuestions() {
		return this.forCommQuestions;
	}
	public void setForCommQuestions(
			ArrayList<ProblemListDescription> forCommQuestions) {
		this.forCommQuestions = forCommQuestions;
	}
	
	public void setProblemListDescription(ArrayList<String> str){
		this.problemListDescription=str;
	}
	public ArrayList<String> getProblemListDescription(){
		return this.problemListDescription;
	}
	public String getProblemTypesDescription() {
		return problemTypesDescription;
	}
	public void setProblemTypesDescription(String problemTypesDescription) {
		this.problemTypesDescription = problemTypesDescription;
	}
	public String getProblemTypesDescriptionId() {
		return problemTypesDescriptionId;
	}
	public void setProblemTypesDescriptionId(String problemTypesDescriptionId) {
		this.problemTypesDescriptionId = problemTypesDescriptionId;
	}

	/**
	 * Deepest level of the tree: one question with its id, state, state type, no_blank value and
	 * answer options.
	 */
	public static class ProblemItemDetails {

		String noBlank;
		String problemId;
		String problemOption;
		String problemState;
		String problemStateType;
		/**
		 * Options in the order given by problem_options in the response.
		 */
		ArrayList<String> problemOptions;

		public String getNoBlank() {
			return noBlank;
		}

		public String getProblemId() {
			return problemId;
		}

		public String getProblemOption() {
			return problemOption;
		}

		public ArrayList<String> getProblemOptions() {
			return problemOptions;
		}

		public String getProblemState() {
			return problemState;
		}

		public String getProblemStateType() {
			return problemStateType;
		}

		public void setNoBlank(String noBlank) {
			this.noBlank = noBlank;
		}

		public void setProblemId(String problemId) {
			this.problemId = problemId;
		}

		public void setProblemOption(String problemOption) {
			this.problemOption = problemOption;
		}

		public void setProblemOptions(ArrayList<String> problemOptions) {
			this.problemOptions = problemOptions;
		}

		public void setProblemState(String problemState) {
			this.problemState = problemState;
		}

		public void setProblemStateType(String problemStateType) {
			this.problemStateType = problemStateType;
		}

	}

	/**
	 * Middle level: a sub group with its id and description and the questions under it.
	 */
	public static class ProblemItemMainListDescription {
		
		String problemSubId;
		String problemSubDescription;
		ArrayList<ProblemItemDetails> problemItemDetails;
		
		public ArrayList<ProblemItemDetails> getProblemItemDetails() {
			return problemItemDetails;
		}
		public String getProblemSubDescription() {
			return problemSubDescription;
		}
		public String getProblemSubId() {
			return problemSubId;
		}
		public void setProblemItemDetails(
				ArrayList<ProblemItemDetails> problemItemDetails) {
			this.problemItemDetails = problemItemDetails;
		}
		public void setProblemSubDescription(String problemSubDescription) {
			this.problemSubDescription = problemSubDescription;
		}
		public void setProblemSubId(String problemSubId) {
			this.problemSubId = problemSubId;
		}

	}

	/**
	 * Top level under a Problem: a main item with its site and site id and the sub groups below
	 * it.
	 */
	public static class ProblemListDescription {
		
		String problemItemMainId;
		String problemItemMainDescription;
		String problemItemMainSiteId;
		String problemItemMainSite;
		ArrayList<ProblemItemMainListDescription> problemItemMainListDescriptions;

		public String getProblemItemMainDescription() {
			return problemItemMainDescription;
		}
		public String getProblemItemMainId() {
			return problemItemMainId;
		}
		/**
		 * Returns the held list itself rather than a copy, like the other list getters here.
		 */
		public ArrayList<ProblemItemMainListDescription> getProblemItemMainListDescriptions() {
			return problemItemMainListDescriptions;
		}
		public String getProblemItemMainSite() {
			return problemItemMainSite;
		}
		public String getProblemItemMainSiteId() {
			return problemItemMainSiteId;
		}
		public void setProblemItemMainDescription(String problemItemMainDescription) {
			this.problemItemMainDescription = problemItemMainDescription;
		}
		public void setProblemItemMainId(String problemItemMainId) {
			this.problemItemMainId = problemItemMainId;
		}
		public void setProblemItemMainListDescriptions(
				ArrayList<ProblemItemMainListDescription> problemItemMainListDescriptions) {
			this.problemItemMainListDescriptions = problemItemMainListDescriptions;
		}
		public void setProblemItemMainSite(String problemItemMainSite) {
			this.problemItemMainSite = problemItemMainSite;
		}
		public void setProblemItemMainSiteId(String problemItemMainSiteId) {
			this.problemItemMainSiteId = problemItemMainSiteId;
		}

	}
}
