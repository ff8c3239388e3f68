/*
 * Supplies two fixed sets of interview questions, each paired with a suggested answer. Each method
 * builds a fresh list of five QuestionAnswer entries in a fixed order and returns it. The first
 * set suits freshers: self-introduction, why hire, strengths, weakness and five-year goals. The
 * second suits experienced candidates: leaving a job, a top achievement, pressure, conflict and
 * salary.
 */
package com.obtenor.resume.maker.classes;

import java.util.ArrayList;

/**
 * The two interview question sets: one for freshers and one for experienced candidates.
 */
public class InterviewQuestionData {

    /**
     * Builds a new list on every call, so a caller may change or reorder its copy without
     * affecting later calls.
     */
    public ArrayList<QuestionAnswer> addQuestionFreshers() {
        ArrayList<QuestionAnswer> list = new ArrayList<QuestionAnswer>();
        // Each entry pairs a question with the advice text shown as its answer.
        list.add(new QuestionAnswer("Tell me about yourself.",
                "Give a short summary of your education, the skills you built during your studies and projects, and why they fit this role. Keep it to about a minute."));
        list.add(new QuestionAnswer("Why should we hire you?",
                "Link what the job asks for to what you already offer: your skills, your willingness to learn quickly and an example that shows you finish what you start."));
        list.add(new QuestionAnswer("What are your strengths?",
                "Name two or three strengths that matter for this job and back each one with a short example from college, an internship or a project."));
        list.add(new QuestionAnswer("What is your biggest weakness?",
                "Choose a real but harmless weakness and explain what you are doing to improve it, for example practising public speaking in study groups."));
        list.add(new QuestionAnswer("Where do you see yourself in five years?",
                "Show ambition that fits the company: growing your skills in this field, taking on more responsibility and contributing to the team's goals."));
        return list;
    }

    /**
     * Also returns a fresh list of five entries, in the order they are added below.
     */
    public ArrayList<QuestionAnswer> addQuestionExperienced() {
        ArrayList<QuestionAnswer> list = new ArrayList<QuestionAnswer>();
        list.add(new QuestionAnswer("Why do you want to leave your current job?",
                "Stay positive: speak about the growth and new challenges this role offers rather than about problems with your present employer."));
        // The suggested answer follows a situation, action and measurable result pattern.
        list.add(new QuestionAnswer("What has been your greatest achievement at work?",
                "Describe the situation, what you did and the measurable result, such as time saved, costs cut or sales increased."));
        list.add(new QuestionAnswer("How do you handle pressure and tight deadlines?",
                "Explain how you plan and prioritise, keep people informed early, and give an example of a deadline you met under pressure."));
        list.add(new QuestionAnswer("Tell me about a conflict with a colleague and how you solved it.",
                "Pick a professional disagreement, show that you listened, looked for common ground and reached an outcome that helped the work."));
        // The salary answer recommends a researched range rather than a single figure.
        list.add(new QuestionAnswer("What salary do you expect?",
                "Give a researched range based on the market and your experience, and say that you are open to discussing the whole package."));
        return list;
    }
}
