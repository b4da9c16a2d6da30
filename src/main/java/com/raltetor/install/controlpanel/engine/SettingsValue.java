package com.raltetor.install.controlpanel.engine;

/**
 * One value of a SettingsGroup: the value and the expression it is written with
 * (BatchScriptWriter writes both into the server settings file).
 */
public class SettingsValue
{
    private String value;
    private String expression;

    public SettingsValue(String value, String expression)
    {
        this.value = value;
        this.expression = expression;
    }

    public String getValue(){return value;}

    public String getExpression(){return expression;}
}
