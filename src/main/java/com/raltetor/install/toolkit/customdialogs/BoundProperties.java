package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Manages the properties that are bound to components in RichUIDialogs.
 */
public class BoundProperties
{
   // Default for wizard mode, see isWizard()
   public boolean isDirector = true;

   // Parameter types that a setter may accept in order to be called by executeSetter.
   private static final Class [] PROPERTY_TYPES = {String.class, char.class, Character.class,
      boolean.class, Boolean.class, int.class, Integer.class, float.class, Float.class,
      double.class, Double.class, byte.class, Byte.class, short.class, Short.class,
      long.class, Long.class};

   private Properties properties = new Properties();

   private static final Pattern validPropertyPattern;

   /** The file that properties are read from and saved to. */
   private static final File propertiesFile;

   /** True while in getDialogID, false otherwise. */
   private boolean insideGetProperty;

   /**
    * A set of invalid property values reported thus far.  This is used to prevent user from being bothered about
    * the same invalid property value more than once.
    */
   private Set invalidPropertyValues = new HashSet();

   public static final BoundProperties boundProperties;

   static
   {
      validPropertyPattern = Pattern.compile(ssw(""));
      propertiesFile = System.getenv(ssw("")) == null ?
                new File(ssw("")) :
                new File(ssw("") + System.getenv(ssw("")) + ssw(""));
      boundProperties = new BoundProperties();
   }

   /**
    * Hidden constructor.
    */
   private BoundProperties()
   {
   }

   /**
    * Construct an instance that starts with the given properties.
    * @param properties map of property names to values
    */
   public BoundProperties(Map properties)
   {
      this();
      this.properties.putAll(properties);
   }

   /**
    * Sets the given property to the given value.
    * @param propertyName property name
    * @param propertyValue value of property
    */
   public void setProperty(String propertyName, String propertyValue)
   {
      try
      {
         validatePropertyName(propertyName);
         properties.setProperty(propertyName, propertyValue);
      }
      catch (Throwable e)
      {
         ErrorLogger.interceptError(e);
      }
   }

   /** 
    * Looks up a property.
    * @param propertyName property to look up
    * @return property value, or "" if not found
    */
   public String lookupProperty(String propertyName)
   {
      return lookupProperty(propertyName, "");
   }

   /** 
    * Looks up a property.
    * @param propertyName property to look up
    * @param defaultValue value to return if property does not exist
    * @return property value, or defaultValue if not found
    */
   public String lookupProperty(String propertyName, String defaultValue)
   {
      return lookupProperty(propertyName, defaultValue, null);
   }

   /** 
    * Querying a property, returning a value.  Transient ('!'), overridable ('_') and plain names are tried
    * in that order, each first qualified with the dialog ID and then without it.
    * @param propertyName property to look up
    * @param defaultValue value to return if property does not exist
    * @param matchedPropertyName if not null, then it gets the matched property.
    * @return property value, or defaultValue if not found
    */
   public String lookupProperty(String propertyName, String defaultValue, StringBuffer matchedPropertyName)
   {
      validatePropertyName(propertyName);
      String propertyValue = null;
      String dialogID = insideGetProperty ? null : getDialogID();
      if ((dialogID != null) && (propertyValue == null))
      {
         propertyValue = lookupPropertiesList(matchedPropertyName, '!' + dialogID + '.' + propertyName);
      }
      if (propertyValue == null)
      {
         propertyValue = lookupPropertiesList(matchedPropertyName, '!' + propertyName);
      }
      if ((dialogID != null) && (propertyValue == null))
      {
         propertyValue = lookupPropertiesList(matchedPropertyName, '_' + dialogID + '.' + propertyName);
      }
      if (propertyValue == null)
      {
         propertyValue = lookupPropertiesList(matchedPropertyName, '_' + propertyName);
      }
      if ((dialogID != null) && (propertyValue == null))
      {
         propertyValue = lookupPropertiesList(matchedPropertyName, dialogID + '.' + propertyName);
      }
      if (propertyValue == null)
      {
         propertyValue = lookupPropertiesList(matchedPropertyName, propertyName);
      }

      propertyValue = doIndirection(propertyValue);
      return propertyValue == null ? defaultValue : propertyValue;
   }

   /*
    * If the property value is indirect (i.e. starts with the indirection prefix) then we must grab the value
    * from the resource referenced.
    * @return value from file reference, or propertyValue if file can't be found.
    */
   private String doIndirection(String propertyValue)
   {
      try
      {
         if ((propertyValue != null) && propertyValue.startsWith(ssw("")))
         {
            propertyValue = propertyValue.substring(ssw("").length());
            URL propertiesSrc = RichUIDialog.getExistingResource(propertyValue);
            if (propertiesSrc != null)
            {
               String loadedValue = TK_FileReader.getFileContents(propertiesSrc);
               if (loadedValue != null)
               {
                  propertyValue = loadedValue;
               }
            }
         }
      }
      /* If the file can't be found, or some other problem occurs, keep the value as supplied */
      catch (Exception e)
      {
      }

      return propertyValue;
   }
   /**
    * Looks up a single property by its exact name.
    * @param matchedPropertyName if not null, then it gets the matched property.
    * @param baseName exact property name
    * @return property value, or null if not found
    */
   private String lookupPropertiesList(StringBuffer matchedPropertyName, String baseName)
   {
      String result = properties.getProperty(baseName);
      if (matchedPropertyName != null)
      {
         matchedPropertyName.setLength(0);
         if (result != null)
         {
            matchedPropertyName.append(baseName);
         }
      }
      return result;
   }

   /**
    * Returns the qualifiers of the given property and their values.  Every key of the form NAME:QUALIFIER,
    * where NAME is the property name in one of its lookup forms (plain, dialog-qualified, '_' or '!' prefixed),
    * contributes QUALIFIER mapped to the key's value.
    * @param propertyName property to look up qualifiers of
    * @return a HashMap of the qualifier names and their values, or null if there are none.
    */
   public HashMap lookupPropertyQualifiers(String propertyName)
   {
      HashMap qualifiedNames = new HashMap();
      String dialogID = getDialogID();
      for (int prefix = 0; prefix < 6; ++prefix)
      {
         String baseName = null;
         switch (prefix)
         {
            case 0:
               baseName = propertyName;
               break;
            case 1:
               baseName = (dialogID == null) ? null : dialogID + '.' + propertyName;
               break;
            case 2:
               baseName = ('_' + propertyName);
               break;
            case 3:
               baseName = (dialogID == null) ? null : '_' + dialogID + '.' + propertyName;
               break;
            case 4:
               baseName = ('!' + propertyName);
               break;
            case 5:
               baseName = (dialogID == null) ? null : '!' + dialogID + '.' + propertyName;
               break;
         }
         if (baseName == null)
         {
            continue;
         }
         for (Enumeration propertyKeys = properties.propertyNames(); propertyKeys.hasMoreElements(); )
         {
            String key = (String) propertyKeys.nextElement();
            if (key == null)
            {
               continue;
            }
            int indexOf = key.indexOf(':');
            if (indexOf != -1)
            {
               String baseKey = key.substring(0, indexOf);
               if (baseKey != null && baseKey.equals(baseName))
               {
                  qualifiedNames.put(key.substring(indexOf + 1), properties.getProperty(key));
               }
            }
         }
      }
      return qualifiedNames.isEmpty() ? null : qualifiedNames;
   }

   /** Looks up an integer property.
    * @param propertyName property to look up
    * @return value of the property, or -1 if not found.
    */
   public int lookupIntProperty(String propertyName)
   {
      return lookupIntProperty(propertyName, -1);
   }

   /** Looks up an integer property.
    * @param propertyName property to look up
    * @param defaultValue returned if property does not exists.
    * @return value of the property, or defaultValue if not found.
    */
   public int lookupIntProperty(String propertyName, int defaultValue)
   {
      return lookupIntProperty(propertyName, defaultValue, ssw(""), null);
   }

   /** Looks up an integer property.
    * @param propertyName property to look up
    * @param defaultValue returned if property does not exists or is invalid.
    * @param invalidValueMsgID message ID to show if value is invalid
    * @param messageID GUI string id for an invalid message
    * @return value of the property, or defaultValue if not found.
    */
   public int lookupIntProperty(String propertyName, int defaultValue, String invalidValueMsgID, String messageID)
   {
      int intValue = defaultValue;
      String sIntValue = lookupProperty(propertyName);
      if (sIntValue != null)
      {
         sIntValue = sIntValue.trim();
         if (sIntValue.length() > 0)
         {
            try
            {
               intValue = Integer.parseInt(sIntValue);
            }
            catch (Throwable e)
            {
               if (messageID != null)
               {
                  showInvalidValue(Messages.getString(ssw("")) + messageID + ssw("") + sIntValue + "", invalidValueMsgID);
               }
               else
               {
                  showInvalidValue(propertyName, sIntValue, ssw(""), ssw(""));
               }
            }
         }
      }
      return intValue;
   }

   /** Looks up a boolean property.
    * @param propertyName property to look up
    * @param defaultValue value to return if property does not exist
    * @return boolean value of the property
    */
   public boolean lookupBooleanProperty(String propertyName, boolean defaultValue)
   {
      boolean result = defaultValue;
      String property = lookupProperty(propertyName, defaultValue + "");
      if (property != null)
      {
         property = property.trim();
         if (property.length() > 0)
         {
            result = Boolean.valueOf(property).booleanValue();
            if (!property.equalsIgnoreCase(ssw("")) &&
                !property.equalsIgnoreCase(ssw("")))
            {
               showInvalidValue(propertyName, property, ssw(""), ssw(""));
            }
         }
      }
      return result;
   }

   /*
    * Logs an invalid value message through ErrorLogger.logError, once per message key.
    * @param messageKey key into GUI I18N for the error
    * @param messageID GUI string id for an invalid message
    */
   private void showInvalidValue(String messageKey, String messageID)
   {
      if (!invalidPropertyValues.contains(messageKey))
      {
         ErrorLogger.logError(messageID, messageKey);
         invalidPropertyValues.add(messageKey);
      }
   }

   /*
    * Logs an invalid value message through ErrorLogger.logError.
    * @param property property name
    * @param key invalid property value
    * @param validRange string listing the set of valid values.
    * @param messageID GUI string id for an invalid message
    */
   private void showInvalidValue(String property, String key, String validRange, String messageID)
   {
      showInvalidValue(MessageFormat.format(Messages.getString(ssw("")), key, validRange, property), messageID);
   }

   /**
    * Gets the dialog ID.
    * @return the dialog ID property, or if this has never been set, getTemplatePath with a pattern removed,
    * or if this has never been set, it returns null.
    */
   public String getDialogID()
   {
      String result = null;
      insideGetProperty = true;
      try
      {
         result = lookupProperty(ssw(""), null);
      }
      finally
      {
         insideGetProperty = false;
      }
      if (result == null)
      {
         result = RichUIDialog.getTemplatePath();
         if (result != null)
         {
            result = result.replaceAll(ssw(""), "");
         }
      }
      return result;
   }

   /**
    * Reads the properties file into our internal properties. 
    */
   public void readPropertiesFile()
   {
      try
      {
         if (propertiesFile.exists())
         {
            FileInputStream fis = new FileInputStream(propertiesFile);
            try
            {
               properties.load(fis);
            }
            catch (Exception e)
            {
               ErrorLogger.handleError(e);
            }
            finally
            {
               if (fis != null)
               {
                  fis.close();
               }
            }
         }
      }
      catch (IOException e)
      {
         ErrorLogger.handleError(e);
      }
   }

   /**
    * Writes out the internal properties to the properties file.
    */
   public void savePropertiesFile()
   {
      try
      {
         FileOutputStream fos = new FileOutputStream(propertiesFile);
         try
         {
            properties.store(fos, null);
         }
         catch (Exception e)
         {
            ErrorLogger.handleError(e);
         }
         finally
         {
            if (fos != null)
            {
               fos.close();
            }
         }
      }
      catch (IOException e)
      {
         ErrorLogger.handleError(e);
      }
   }

   /**
    * Gets rid of all properties.
    * @param clearTransients if true, then also clear transient ('!') properties
    */
   public void clear(boolean clearTransients)
   {
      Properties localProperties = new Properties();
      for (Enumeration propertyKeys = properties.propertyNames(); propertyKeys.hasMoreElements(); )
      {
         String key = (String) propertyKeys.nextElement();
         if (!clearTransients && key.charAt(0) == '!')
         {
            localProperties.put(key, properties.getProperty(key));
         }
      }
      properties.clear();
      for (Enumeration propertyKeys = localProperties.propertyNames(); propertyKeys.hasMoreElements(); )
      {
         String key = (String) propertyKeys.nextElement();
         properties.put(key, localProperties.getProperty(key));
      }
   }

   /**
    * Same as setProperties(properties, 0).
    * @param incomingProperties the incoming properties to set
    */
   public void setProperties(Map incomingProperties)
   {
      setProperties(incomingProperties, 0);
   }

   /**
    * Merges the given properties into the existing set of properties.
    * @param incomingProperties the incoming properties to set
    * @param mode this can take the values of 
    * 0 = merge the properties in as they are, e.g. "a=b"
    * 1 = merge the properties in as overridable properties, ie. "_a=b"
    * 3 = merge the properties in as transient properties, ie. "!a=b"
    * 4 = replace the property that a lookup currently matches, or else merge in as "_a=b"
    */
   public void setProperties(Map incomingProperties, int mode)
   {
      for (Iterator i = incomingProperties.entrySet().iterator(); i.hasNext(); )
      {
         Map.Entry entry = (Map.Entry) i.next();
         String propertyName = entry.getKey().toString();
         Object propertyValue = entry.getValue();
         try
         {
            validatePropertyName(propertyName);
         }
         catch (Throwable e)
         {
            ErrorLogger.handleError(e);
            continue;
         }

         switch (mode)
         {
            case 3:
               propertyName = '!' + propertyName;
               break;
            case 1:
               propertyName = '_' + propertyName;
               break;
            case 4:
               StringBuffer subPropertyName = new StringBuffer();
               lookupProperty(propertyName, null, subPropertyName);
               propertyName = subPropertyName.length() > 0 ? subPropertyName.toString() : '_' + propertyName;
               break;
         }
         properties.put(propertyName, propertyValue);
      }
   }

   /**
    * Removes the given properties.
    * @param propertyNames names of the properties to remove
    * @param mode this can take the values of 
    * 0 = remove "_b" and "b" when given "b"
    * 1 = remove "_b" when given "b"
    * 2 = remove "b" when given "b"
    * 3 = remove "!b" when given "b"
    * 4 = remove the property that a lookup of "b" currently matches
    */
   public void unsetProperties(String[] propertyNames, int mode)
   {
      for (int i = 0; i < propertyNames.length; i++)
      {
         String propertyName = propertyNames[i];
         try
         {
            validatePropertyName(propertyName);
         }
         catch (Throwable e)
         {
            ErrorLogger.handleError(e);
            continue;
         }

         switch (mode)
         {
            case 0:
               properties.remove('_' + propertyName);
               properties.remove(propertyName);
               break;
            case 1:
               properties.remove('_' + propertyName);
               break;
            case 2:
               properties.remove(propertyName);
               break;
            case 3:
               properties.remove('!' + propertyName);
               break;
            case 4:
               StringBuffer subPropertyName = new StringBuffer();
               if (lookupProperty(propertyName, null, subPropertyName) != null)
               {
                  properties.remove(subPropertyName.toString());
               }
               break;
         }
      }
   }

   /**
    * Clears all temporary properties.
    */
   public void clearTemporaryProperties()
   {
      String [] propertyNames = (String []) Collections.list(properties.propertyNames()).toArray(new String[0]);
      for (int i = 0; i < propertyNames.length; i++)
      {
         if (propertyNames[i].startsWith(""))
         {
            properties.remove(propertyNames[i]);
         }
      }
   }

   /**
    * Gets names of all currently defined properties in the property table.
    * @return array of property names
    */
   public String [] getPropertyNames()
   {
      String [] names = (String []) Collections.list(properties.propertyNames()).toArray(new String[0]);
      Arrays.sort(names);
      return names;
   }

   /**
    * Gets names of all currently defined properties in the property table without any leading character.
    * @return array of property names
    */
   public String [] getUniquePropertyNames()
   {
      String [] propNames = getPropertyNames();
      for (int i = 0; i < propNames.length; i++)
      {
         String propName = propNames[i];
         if (propName != null && propName.length() > 0)
         {
            if (propName.startsWith("") || propName.startsWith(""))
            {
               propNames[i] = propName.substring(1);
            }
         }
      }
      return (String []) new HashSet(Arrays.asList(propNames)).toArray(new String[0]);
   }
   /**
    * @return true, if RichUI is in "Wizard mode"
    */
   public boolean isWizard()
   {
      return lookupBooleanProperty(ssw(""), isDirector);
   }

   /**
    * @return true, if RichUI should be run in "unattended mode"
    */
   public boolean isUnattended()
   {
      return lookupBooleanProperty(ssw(""), false);
   }

   /**
    * Returns an array of strings, each containing a property name and its value.
    * @return array of property values.
    */
   public String[] getProperties()
   {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      String [] keys = getPropertyNames();
      for (int i = 0; i < keys.length; i++)
      {
         String key = keys[i];
         pw.println(key + "" + properties.getProperty(key));
      }
      return sw.toString().split(System.lineSeparator());
   }

   /**
    * Validates the given property name, raising an error if it is null or syntactically invalid.
    * @param propertyName property name
    */
   private void validatePropertyName(String propertyName)
   {
      if (propertyName == null || !validPropertyPattern.matcher(propertyName).matches())
      {
         ErrorLogger.RichUIError.throwError(ssw(""), Messages.getString(ssw("")) + propertyName);
      }
   }

   /**
    * Executes setters on the given object based on the qualifiers of a property.
    * @param object object to which properties are set
    * @param propertyName property name whose qualifiers name the setters to call; each setter is
    * passed the value of its qualifier.
    */
   public void executeSetters(Object object, String propertyName)
   {
      HashMap propertySetters = lookupPropertyQualifiers(propertyName);
      if (propertySetters != null)
      {
         String [] setterNames = (String [])Arrays.asList(propertySetters.keySet().toArray()).toArray(new String[0]);
         Arrays.sort(setterNames);
         // Also exclusively for inline views...
         if (object instanceof TK_INLINE_View)
         {
            // Moves these setters to the end of the list
            List setterNamesList = new ArrayList(Arrays.asList(setterNames));
            String [] swapProps = new String [] { ssw(""), ssw(""), ssw(""), ssw("") };
            for (int i = 0; i < swapProps.length; ++i)
            {
               String propToSwap = swapProps [i];
               if (setterNamesList.contains(propToSwap))
               {
                  setterNamesList.remove(propToSwap);
                  setterNamesList.add(propToSwap);
               }
            }
            setterNames = (String []) setterNamesList.toArray(new String[0]);
         }
         for (int i = 0; i < setterNames.length; i++)
         {
           executeSetter(object, propertyName, setterNames[i], doIndirection(propertySetters.get(setterNames[i]).toString()), propertyName);
         }
      }
   }

   /**
    * Executes a single setter on the given object.
    * @param object object to which properties are set
    * @param propertyName property name the setter was found under
    * @param setterName the name of the setter without the setter prefix
    * @param value the value to pass to the setter
    * @param returnValuePropertyName property name used in error messages
    */
   private void executeSetter(Object object, String propertyName, String setterName, String value,
                              String returnValuePropertyName)
   {
      Method method = null;

      // First, try finding a one-parameter method named by the setter prefix plus the setter name
      Method [] methods = object.getClass().getMethods();
      Class accepted = null;
      for (int i = 0; i < methods.length; i++)
      {
         if (methods[i].getName().equalsIgnoreCase(ssw("")+ setterName))
         {
            // Only do up to 1 param...
            if (methods [i].getParameterTypes().length == 1)
            {
               accepted = methods[i].getParameterTypes()[0];
               int j = 0;
               for (j = 0; j < PROPERTY_TYPES.length; ++j)
               {
                  // The parameter type must be one of the supported types or a supertype of one
                  if (accepted.equals(PROPERTY_TYPES [j]) ||
                      accepted.isAssignableFrom(PROPERTY_TYPES [j]))
                  {
                     method = methods[i];
                     break;
                  }
               }
               if (j != PROPERTY_TYPES.length)
               {
                  break;
               }
            }
         }
      }
      if (method == null)
      {
         ErrorLogger.logError(ssw(""), MessageFormat.format(Messages.getString(ssw("")), setterName, returnValuePropertyName));
         return;
      }
      try
      {
         // Convert the value to the parameter type, then invoke the method on the object
         Object val = null;
         if (accepted.isAssignableFrom(String.class))
         {
            val = value;
         }
         else if (accepted.isAssignableFrom(char.class) || accepted.isAssignableFrom(Character.class))
         {
            try
            {
               val = Character.valueOf(value.charAt(0));
            }
            catch (Throwable e)
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(boolean.class) || accepted.isAssignableFrom(Boolean.class))
         {
            val = Boolean.valueOf(value);
            if (!value.equalsIgnoreCase(ssw("")) && !value.equalsIgnoreCase(ssw("")))
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(int.class) || accepted.isAssignableFrom(Integer.class))
         {
            try 
            { 
               val = Integer.valueOf(value);
            }
            catch (Throwable e) 
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(short.class) || accepted.isAssignableFrom(Short.class))
         {
            try
            { 
               val = Short.valueOf(value);
            }
            catch (Throwable e) 
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(byte.class) || accepted.isAssignableFrom(Byte.class))
         {
            try
            {
               val = Byte.valueOf(value);
            }
            catch (Throwable e) 
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(double.class) || accepted.isAssignableFrom(Double.class))
         {
            try
            {
               val = Double.valueOf(value);
            }
            catch (Throwable e) 
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(float.class) || accepted.isAssignableFrom(Float.class))
         {
            try
            {
               val = Float.valueOf(value);
            }
            catch (Throwable e) 
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         else if (accepted.isAssignableFrom(long.class) || accepted.isAssignableFrom(Long.class))
         {
            try
            {
               val = Long.valueOf(value);
            }
            catch (Throwable e) 
            {
               showInvalidValue(propertyName + ':' + setterName, value, ssw(""), ssw(""));
            }
         }
         method.invoke(object, val);
      }
      catch (Throwable e)
      {
         ErrorLogger.handleError(ssw(""), MessageFormat.format(Messages.getString(ssw("")), setterName, value, returnValuePropertyName), e);
      }
   }

   /**
    * Returns an unmodifiable view of the properties table.
    * @return an unmodifiable view of the properties table
    */
   public Map getPropertiesCopy()
   {
      return Collections.unmodifiableMap(properties);
   }

   /**
    * Decodes an obfuscated string literal.
    */
   private static String ssw(String encoded)
   {
      char[] characters = encoded.toCharArray();
      if (characters.length == 1)
      {
         characters[0] ^= 0x31;
      }
      for (int i = 0; i < characters.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 83;
               break;
            case 1:
               key = 70;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 33;
               break;
            default:
               key = 49;
               break;
         }
         characters[i] ^= key;
      }
      return new String(characters).intern();
   }
}
