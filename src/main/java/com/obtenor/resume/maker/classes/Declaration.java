/*
 * Plain holder for a profile's declaration text and its id.
 */
package com.obtenor.resume.maker.classes;

/**
 * The declaration text of one profile.
 */
public class Declaration {

    private long id;
    private String declaration = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }
}
