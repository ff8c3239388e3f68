/*
 * Ten fixed cover letter texts, each a single constant string. Every letter has the same shape: a
 * greeting, a paragraph that names the position and a few fitting strengths, a shared closing
 * paragraph, thanks, and a sign-off. The sign-off ends with the [Your Name] placeholder, which the
 * user replaces with their own name. Paragraphs are split by blank lines made of two newline
 * characters, so line breaks survive wherever the text is shown as it is.
 */
package com.obtenor.resume.maker.classes;

/**
 * The cover letter texts, one for each title of the cover letter screen, in the same order.
 */
public class AppConstants {

    /**
     * Engineer: practical problem solving, working from drawings and specifications, and carrying
     * a design through to a working result.
     */
    public static final String CVL_1 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Engineer at your company. I enjoy solving practical problems, working carefully with drawings and specifications, and seeing a design through to a working result.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Graphic Designer: print and screen work, turning a brief into layouts, logos and campaign
     * material.
     */
    public static final String CVL_2 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Graphic Designer at your company. I create clear, attractive designs for print and screen, and I am comfortable turning a brief into layouts, logos and campaign material on time.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Marketing: understanding customers, planning campaigns and measuring their results.
     */
    public static final String CVL_3 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Marketing at your company. I enjoy understanding customers, planning campaigns and measuring their results so that every effort brings the business closer to its goals.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Marketing Manager: leading plans from research to launch, and managing budgets and teams.
     */
    public static final String CVL_4 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Marketing Manager at your company. I have led marketing plans from research to launch, managed budgets and teams, and I judge every campaign by the growth it brings.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Sales Manager: client relationships, coaching a team to its targets and watching the key
     * numbers.
     */
    public static final String CVL_5 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Sales Manager at your company. I build lasting relationships with clients, coach my team to reach their targets and keep a close eye on the numbers that matter.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Software Developer: clean, tested code, learning new tools and teamwork.
     */
    public static final String CVL_6 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Software Developer at your company. I write clean, tested code, enjoy learning new tools and work well with others to deliver reliable software that users enjoy.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Pharmacist: accurate dispensing, clear patient advice and keeping up with guidelines and
     * regulations.
     */
    public static final String CVL_7 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Pharmacist at your company. I dispense medicines accurately, advise patients clearly and safely, and keep up to date with current guidelines and regulations.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Technical Support: calm customer handling, step-by-step diagnosis and plain-language
     * explanations.
     */
    public static final String CVL_8 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Technical Support at your company. I stay calm with customers, find the cause of a problem step by step and explain the solution in plain words.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Mechanical Engineer: designing machines and parts, technical drawings, and attention to
     * quality, safety and cost.
     */
    public static final String CVL_9 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Mechanical Engineer at your company. I design and improve machines and parts, read and prepare technical drawings and care about quality, safety and cost.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";

    /**
     * Web Developer: fast, accessible sites in HTML, CSS and JavaScript that work on any device.
     * It is the tenth and last entry.
     */
    public static final String CVL_10 = "Dear Hiring Manager,\n\nI am writing to apply for the position of Web Developer at your company. I build fast, accessible websites, write clean HTML, CSS and JavaScript and enjoy turning designs into pages that work on every device.\n\nI would welcome the chance to bring my skills and commitment to your team. My resume is attached for your review, and I would be glad to discuss how I can contribute.\n\nThank you for your time and consideration.\n\nYours sincerely,\n[Your Name]";
}
