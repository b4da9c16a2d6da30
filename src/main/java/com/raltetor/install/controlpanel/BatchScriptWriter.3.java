package com.raltetor.install.controlpanel;
import com.raltetor.install.controlpanel.engine.ActionType;
import com.raltetor.install.controlpanel.engine.ChangeEvent2;
import com.raltetor.install.controlpanel.engine.Component2;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.ConfigItem;
import com.raltetor.install.controlpanel.engine.DependencyEntry;
import com.raltetor.install.controlpanel.engine.DirectoryEntry;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.FeatureItem;
import com.raltetor.install.controlpanel.engine.FileEntry;
import com.raltetor.install.controlpanel.engine.InstallContext;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.InstallFile;
import com.raltetor.install.controlpanel.engine.ManifestEntry;
import com.raltetor.install.controlpanel.engine.Parameter;
import com.raltetor.install.controlpanel.engine.ParameterGroup;
import com.raltetor.install.controlpanel.engine.SectionInfo;
import com.raltetor.install.controlpanel.engine.SectionMember;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

public class BatchScriptWriter {
    
    // Member variables related to gzip output
    private FileOutputStream fileStream = null;
    private GZIPOutputStream gzipStream = null;
    private BufferedWriter writer = null;
    private String basePath = null;

    private HashSet seenFiles = null;
    public static boolean stopRequested = false;
    private static final String[] strings;

    /**
     * Writes the settings element of the engine with its mirrors, properties,
     * source paths and packages.
     */
    private void writeSettings( InstallEngine engine ) 
    {
    	// The stop flag is read once per method, so a request made while writing takes effect only
    	// on the next call; every loop below checks this copy, not the field.
    	boolean doCancel = stopRequested; // the loops below stop early once this is set
    	
        writeStartTag( strings[727], 2, false );
        // The config name is always written; the attributes after it are optional and appear only
        // when present.
        writeAttribute( strings[754], engine.getConfig().getName() );
        
        if( null != engine.getRevision() ) {
        	writeAttribute( strings[722], engine.getRevision() );
        }
        
        String label = engine.getConfigLabel();
        if( null != label ) {
        	writeAttribute( strings[758], label );
        }

        String url = engine.getUrl();
        if( null != url ) {
            writeAttribute( strings[729], url );
        }
        
        if ( engine.isReady() ) {
        	writeAttribute( strings[739], "T" ); //$NON-NLS-1$
        }

		if ( null != engine.getConfig().getUser() ) {
            writeAttribute( strings[759], engine.getConfig().getUser() );
        }

        int port = engine.getOutput().getPort();

        // A negative port means no port, and the attribute is left out; zero is still written.
        if( port >= 0 ) {
        	writeAttribute( strings[732], Integer.toString( port ) );
        }
        
        closeStartTag( true );

        if( null != engine.getListeners() ) {
            ArrayList mirrors = engine.getListeners();

            for( int i = 0; i < mirrors.size(); ++i ) {
                ConfigItem mirror = (ConfigItem) mirrors.get( i );

                writeStartTag( strings[716], 3, false );
                // The order number is written as its decimal string.
                writeAttribute( strings[750], "" + mirror.getOrder());
                writeAttribute( strings[723], mirror.getAddress() );
                closeStartTag( true );

                writeEndTag( strings[757], 3 );
                
                if ( doCancel ) break;
            }
        }

        Hashtable props = engine.getProperties();
        Iterator itr = props.keySet().iterator();
        
        while( itr.hasNext() ) {
            String key = (String) itr.next();
            String value = (String) props.get( key );

            writeStartTag( strings[724], 3, false );
            // The property whose key equals this reserved name is written without its key
            // attribute, only with its escaped value as element text.
            if ( !key.equals( strings[730] ) ) {
            	writeAttribute( strings[766], key );
            }
            closeStartTag( false );
            writeEscaped( value, true );
            
            writeEndTag( strings[767], 0 );
            
            if ( doCancel ) break;
        }

        // Get source paths
        ArrayList paths = engine.getOutput().getSourcePaths();
        
        // The source paths element is written only when the list exists, even if it is empty; null
        // entries in it are skipped.
        if ( null != paths ) {
        	writeStartTag( strings[740], 3, true );
        	
        	String value;
        	InstallContext ctx = null;
        	for( int i = 0; i < paths.size(); ++i ) {
        		ctx = (InstallContext) paths.get( i );
        		
        		if ( null != ctx ) {
        			writeStartTag( strings[761], 4, false );
    				value = ctx.getName();
    				
    				if ( null != value && value.length() > 0 ) {
    					writeAttribute( strings[746], value + "" );
    			    }
        			
    				value = ctx.getLocation();
                    
        			if ( null != value && value.length() > 0 ) {
        				writeAttribute( strings[720], value + "" );
        			}
            	
        			value = ctx.getType();

        			if ( null != value && value.length() > 0 ) {
        				writeAttribute( strings[738], value + "" );
        			}

        			writeEndTag( null, 0 );
        		}
        		
        		if ( doCancel ) break;
            }
        	
        	writeEndTag( strings[747], 3 );
        }

        // The set is created once and reused across calls; writeSection clears it rather than
        // discarding it.
        if ( null == seenFiles ) {
            seenFiles = new HashSet();
        }
        
        ArrayList packages = engine.getPackages();

        if( null != packages ) {
            int size = packages.size();
            FeatureItem mt = null;

            for( int i = 0; i < size; ++i ) {
                mt = (FeatureItem) packages.get( i );
                // Null entries in the package list are skipped entirely, including the cancel
                // check below, which then runs for the next entry only.
                if( null != mt ) {
                	String value;

                	writeStartTag( strings[733], 3, false );

                	writeAttribute( strings[749], mt.getName() );
                	
                    value = mt.getLabel();
                    if ( null != value ) {
                    	writeAttribute( strings[744], value );
                    }
                    
                    value = mt.getDescription();
                    if ( null != value ) {
                    	writeAttribute( strings[768], value );
                    }

      				value = mt.getCategory();
      				if ( null != value ) {
      					writeAttribute( strings[721], value );
      				}

      				closeStartTag( true );
      				
      				ArrayList messages = mt.getMessages();
      				if( null != messages ) {
      					for( int j = 0; j < messages.size(); ++j ) {
      						writeStartTag( strings[755], 4, false );
      						writeAttribute( strings[764], (String) messages.get( j ) );
      						writeEndTag( null, 0 );
      						
      						if ( doCancel ) break;
      					}
      				}
      				
      				HashSet properties = mt.getParameterGroups();
      				if( null != properties ) {
      					// The set holds ParameterGroup objects
      					for( Iterator it = properties.iterator(); it.hasNext(); ) {
      						ParameterGroup group = (ParameterGroup) it.next();
      						
      						// This reads from the group before the null check below, so a null
      						// group in the set fails here rather than being skipped.
      						boolean noWrapper = group.isUnwrapped();
      						
      						// If we are not doing the noWrapper version, write the wrapper element
      						if( null != group ) {
      							if( !noWrapper ) {
      								writeStartTag( strings[760], 4, true );
      							}
      							
      							Iterator iter = group.keySet().iterator();
      							
      							while( iter.hasNext() ) {
      								String nextKey = (String) iter.next();
      								
      								Parameter nextParm = (Parameter) group.get( nextKey );
      								
      								writeStartTag( strings[728], 5, false );
      								writeAttribute( strings[717], nextKey );
      								value = nextParm.getValue();
      								
      								if( null != value ) {
      									writeAttribute( strings[756], value );
      								}
      								
      								writeEndTag( null, 0 );
      								
      								if ( doCancel ) break;
      							}
      							if( !noWrapper ) {
      								writeEndTag( strings[745], 4 );
      							}
      						}
      						if ( doCancel ) break;
      					} 
      				}
      				
      				// Write any dependencies
      				ArrayList dependencies = mt.getDependencies();
      				if( null != dependencies ) {
      					for( int j = 0; j < dependencies.size(); ++j ) {
      						DependencyEntry dep = (DependencyEntry) dependencies.get( j );

      						// Dependencies with no name are left out; the version is written
      						// without a null check.
      						if( null != dep && null != dep.getName() ) {
      							writeStartTag( strings[741], 4, false );

      							writeAttribute( strings[742], dep.getName() );
      							writeAttribute( strings[719], dep.getVersion() );
      							writeEndTag( null, 0 );
      						}
      						
      						if ( doCancel ) break;
      					}
      				}

      				ArrayList ef = mt.getEmbeddedFiles();
      				if( null != ef ) {
      					for( int j = 0; j < ef.size(); ++j ) {
      						FileEntry ent = (FileEntry) ef.get( j );

      						// Embedded files with no name are left out.
      						if( null != ent && null != ent.getName() ) {
      							writeStartTag( strings[765], 4, false );

      							writeAttribute( strings[718], ent.getName() );
      							writeAttribute( strings[725], ent.getValue() );
      							writeEndTag( null, 0 );
      						}
      						
      						if ( doCancel ) break;
      					}
                	}
      				
      				ArrayList fk = mt.getComponentRefs();
      				if ( null != fk && !fk.isEmpty() ) {
      					for( int j = 0; j < fk.size(); ++j ) {
      						ChangeEvent2 ev = (ChangeEvent2) fk.get( j );

      						ComponentItem cp = null;

      						cp = engine.getComponents().find( ev );

      						// Only selected components are written and remembered
      						if( null != cp && cp.isSelected() ) {
      							writeStartTag( strings[736], 4, false );
      							writeAttribute( strings[731], ev.getName() );
      							writeAttribute( strings[753], cp.getLabel() );
      							// Version and platform are written only when non-empty, while the
      							// name and label are always written.
      							if( null != cp.getVersion() && !cp.getVersion().equals( "" ) ) {
      								writeAttribute( strings[748], cp.getVersion() );
      							}

      							if( null != cp.getPlatform() && !cp.getPlatform().equals( "" ) ) {
      								writeAttribute( strings[743], cp.getPlatform() );
      							}

      							int fileCount = cp.getFileCount();
      							if( fileCount > 0 ) {
      								writeAttribute( strings[735], "" + fileCount );
      							}

      			                if (cp.isTimestamped()) {
      			                	// A timestamped component normally gets only the timestamp
      			                	// attribute; the other attribute is added as well only when a
      			                	// stop was requested, and is the sole one for components that
      			                	// are not timestamped.
      			                	writeAttribute( strings[769], strings[751] );
      			                    if( doCancel ) {
      			                    	writeAttribute( strings[737], strings[762] );
      			                    }
      			                } else {
                               		writeAttribute( strings[737], strings[762] );
                               	}

      			                // Sizes are loaded lazily, once, on the first write of a component
      			                // whose sizes are still null.
      			                if( null == cp.getSizes() ) { 
      			                	cp.loadSizes();
      			                } 
      			                
      							Integer numberInt;
      							long componentSize;
      			                
      							for( int m = 0; m < InstallData.sizeKeys.size(); m++ ) {
      								numberInt = (Integer) InstallData.sizeKeys.get( m );
      								// A size key of zero is skipped; every other key yields one
      								// attribute named by the prefix plus the key, e.g. key 3 gives
      								// the prefix followed by "3".
      								if( 0 != numberInt.intValue() ) {
      									componentSize = cp.getSize( numberInt.intValue() );
      									// The size is written as a decimal string of the long
      									// value.
      									writeAttribute( strings[726] + numberInt, componentSize + "" );
      								}
      								
      								if ( doCancel ) break;
      							}
      							
      			            	// The original size is written only when greater than zero.
      			            	if ( cp.getOriginalSize() > 0 ) {
      								writeAttribute( strings[763], Long.toString( cp.getOriginalSize() ) );
      						    }
      			            	
      			                writeEndTag( null, 0 );
      							
      			                // Only selected components found by the engine are remembered, so
      			                // unselected references never appear in a section.
      			                seenFiles.add( ev.getName() );
      						}
      						
      						if ( doCancel ) break;
                   }
      				}
	
               // Each package element is closed only after its messages, parameters, dependencies,
               // embedded files and component references.
               writeEndTag( strings[734], 3 );
           }
           
           if ( doCancel ) break;
       }
   }

   // The settings element is always closed, even when a stop request ended the loops early.
   writeEndTag( strings[752], 2 );
    }

   /**
    * Writes a section element and one entry for every member whose name was recorded
    * while writing the packages, then forgets the recorded names.
    */
   private void writeSection( SectionInfo sect, HashSet members )
   {
     boolean doCancel = stopRequested;

    writeStartTag( strings[1016], 2, false );
    writeAttribute( strings[1015], sect.getName() );
    writeAttribute( strings[1012], sect.getLabel() );
    writeAttribute( strings[1014], sect.getDescription() );
    closeStartTag( true );

    if( null != members ){
    	for( Iterator it = members.iterator(); it.hasNext(); ) {
    		SectionMember fe = (SectionMember) it.next();
    		
    		// Members are written only if their name was recorded while writing packages;
    		// seenFiles must not be null here when members is non-null.
    		if( seenFiles.contains( fe.getName() ) ) {
    			writeStartTag( strings[1019], 3, false );
    			writeAttribute( strings[1020], fe.getName() );
                
       			writeAttribute( strings[1017], fe.getLabel() );
       			writeAttribute( strings[1021], fe.getType() );

				// Boolean flags are written as the strings "true" or "false".
				writeAttribute( strings[1011], "" + fe.isEnabled() );
				writeAttribute( strings[1018], "" + fe.isVisible() );

				writeEndTag( null, 0 );
			}
			
			if ( doCancel ) break;
		}
	}
	
	writeEndTag( strings[1013], 2 );

	// Clearing the recorded names means each section sees only the packages written since the
	// previous section.
	if( null != seenFiles ) {
		seenFiles.clear();
	}
}

/**
 * Writes the element of one component. Entries flagged for skipping are not written
 * but handed to the engine info instead.
 */
private void writeComponent( ComponentItem comp, EngineInfo engineInfo )
{
    boolean doCancel = stopRequested;

	// The flag starts false and becomes true as soon as any entry of any kind is written for this
	// component.
	comp.setHasEntries( false );
	
	writeStartTag( strings[82], 1, false );
    writeAttribute( strings[71], comp.getName() );
    
    writeAttribute( strings[102], comp.getVersion() );
    // The product attribute is omitted when it matches the default name or "t", ignoring case.
    if ( !comp.getProduct().equalsIgnoreCase( strings[103] ) && !comp.getProduct().equalsIgnoreCase( "t" ) ) {
        writeAttribute( strings[59], comp.getProduct() );	
    }
    
    writeAttribute( strings[89], comp.getPlatform() );
    closeStartTag( true );

    Hashtable matches = comp.getFiles();
    if ( null != matches ) {
        Component2 match = null;
        Enumeration enumr = matches.elements();
        while( enumr.hasMoreElements() ) {
        	match = (Component2) enumr.nextElement();
        	
			// A skipped file is only recorded as a directory with the engine info and not written;
			// once a stop was requested the continue is bypassed, so the entry is written anyway
			// after being recorded.
			if ( match.getSkipFlag().equalsIgnoreCase( strings[97] ) || match.getSkipFlag().equalsIgnoreCase( "T" ) ) {
				engineInfo.addDirectory( EngineInfo.getWorkDir() + File.separatorChar + match.getName() );
				if ( !doCancel ) {
					continue;
				}
			}

        	comp.setHasEntries( true );
        	writeStartTag( strings[66], 2, false );
        	writeAttribute( strings[98], match.getName() );
        	
        	String matched = match.getPattern();
        	
        	if ( null != matched ) {
        		writeAttribute( strings[94], matched );
            }
        	writeEndTag( null, 0 );
        	
        	if ( doCancel ) break;
        }
    }

    Hashtable dirs = comp.getDirectories();
    if ( null != dirs ) {
        Enumeration enumeration = dirs.elements();
        if ( null != enumeration ) {
        	DirectoryEntry dir = null;
        	while( enumeration.hasMoreElements() ) {
        		dir = (DirectoryEntry) enumeration.nextElement();
        		comp.setHasEntries( true );
					
        		writeStartTag( strings[73], 2, false );
        		writeAttribute( strings[63], dir.getName() );
        		writeAttribute( strings[67], dir.getPath() );
        		writeEndTag( null, 0 );
        		
        		if ( doCancel ) break;
        	}
        }
    }

    Hashtable manifests = comp.getManifests();
    if ( null != manifests ) {
        ManifestEntry entry = null;
        Enumeration enumeration = manifests.elements();

        while( enumeration.hasMoreElements() ) {
        	entry = (ManifestEntry) enumeration.nextElement();
        	// Skipped manifest entries are recorded as files under the work directory instead of
        	// being written; with a stop requested they are both recorded and written.
        	if ( entry.getSkipFlag().equalsIgnoreCase( strings[80] ) || entry.getSkipFlag().equalsIgnoreCase( "T" ) ) {
				engineInfo.addFile( EngineInfo.getWorkDir() + File.separatorChar + entry.getName() );
				if ( !doCancel ) {
					continue;
				}
			}
        	
        	comp.setHasEntries( true );
        	writeStartTag( strings[64], 2, false );
        	writeAttribute( strings[61], entry.getKind() );
        	
        	writeAttribute( strings[68], entry.getSource() );
        	writeAttribute( strings[81], entry.getName() );
        	
        	writeAttribute( strings[76], entry.getTarget() );
        	
        	if( entry.hasChecksum() ) {
        		writeAttribute( strings[99], entry.getChecksum() );
        	}
        	
        	if( null != entry.getLocale() ) {
                writeAttribute( strings[92], entry.getLocale() );
            }
        	
            String matched = entry.getPattern();
            if ( null != matched ) {
            	writeAttribute( strings[104], matched );
            }
            
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    ArrayList installs = comp.getInstallFiles();
    if( null != installs ) {
        for( int i = 0; i < installs.size(); ++i ) {
            InstallFile install = (InstallFile) installs.get( i );
    		
            if( install.getSkipFlag().equalsIgnoreCase( strings[90] ) || install.getSkipFlag().equalsIgnoreCase( "T" ) ) {
	               // Only a skipped entry whose action is REMOVE gets its target path and parent
	               // directories recorded; other skipped entries record only their name under the
	               // work directory.
	               boolean isRemoval = (install.getAction().compareTo( ActionType.REMOVE ) == 0);
    			
                if( isRemoval ) {
                    String resolvedLink = install.buildTargetPath(
                                                     EngineInfo.installDir,
                                                     comp, false );

                    engineInfo.addFile( resolvedLink );
                    File parentDir = ( new File( resolvedLink ) ).getParentFile();
                    
                    // Record every parent directory up to the one with the given ending
                    while( null != parentDir ) {
                        String parentPath = parentDir.getPath();
                        engineInfo.addDirectory( parentPath );
                    	
                        if( parentPath.endsWith( strings[78] ) ) {
                            parentDir = null;
                        } else {
                            parentDir = parentDir.getParentFile();
                        }
                        
        				if ( doCancel ) break;
                    }
                }

                // With a stop requested a removal entry is recorded twice, once by its target path
                // and once under the work directory, and the continue below is skipped so the
                // entry is also written.
                if( !isRemoval || doCancel ) {
                    engineInfo.addFile( EngineInfo.getWorkDir() + 
                                  File.separatorChar + install.getName() );
                }
                
                if ( !doCancel ) {
                    continue;
                }
            }
            comp.setHasEntries( true );

            writeStartTag( strings[60], 2, false );

            String matched;

            writeAttribute( strings[100], install.getLabel() );
            writeAttribute( strings[106], install.getSource() );

            writeAttribute( strings[86], install.getName() );
            writeAttribute( strings[62], install.getTarget() );
            writeAttribute( strings[58], install.getAction() );
            writeAttribute( strings[65], install.getMode() );
            
            matched = install.getArguments();
            if( null != matched ) {
                writeAttribute( strings[93], matched );
            }

            matched = install.getWorkingDir();
            if( null != matched ) {
                writeAttribute( strings[105], matched );
            }

            matched = install.getCondition();
            if( null != matched ) {
                writeAttribute( strings[70], matched );
            }

            if( install.hasCode() ) {
                writeAttribute( strings[79], install.getCode() );
            }
            
            if( null != install.getDescription() ) {
                writeAttribute( strings[101], install.getDescription() );
            }

            if( install.isSilent() ) {
                // When a stop was requested both the silent attribute and the non-silent attribute
                // are written, so the element then carries both.
                writeAttribute( strings[72], strings[87] );
 
                if( doCancel ) {
                    writeAttribute( strings[84], strings[57] );
                }
            } else {
            	writeAttribute( strings[84], strings[57] );
            }

            if( install.isRestartNeeded() ) {
                // As with the silent flag, a stop request makes the element carry both the restart
                // attribute and its alternative.
                writeAttribute( strings[96], strings[108] );

                if( doCancel ) {
                    writeAttribute( strings[107], strings[88] );
                }
            } else {
            	writeAttribute( strings[107], strings[88] );
            }

            matched = install.getChecksum();
            if( null != matched ) {
            	writeAttribute( strings[75], matched );
            }

            matched = install.getArchitecture();
            if( null != matched ) {
            	writeAttribute( strings[83], matched );
            }

            matched = install.getLocale();
            if( null != matched ) {
                writeAttribute( strings[91], matched );
            }

            if( install.isService() ) {
            	writeAttribute( strings[69], strings[77] );

                if( null != install.getServiceName() ) {
                    writeAttribute( strings[85], install.getServiceName() );
                }
                
                if( null != install.getServiceArgs() ) {
                    writeAttribute( strings[74], install.getServiceArgs() );
                }
            }

            writeEndTag( null, 0 );
            if ( doCancel ) break;
        }
    }

    // The component element is always closed, even when a stop request ended a loop early.
    writeEndTag( strings[95], 1 );
}

   /**
    * Writes the settings of the listener to a locked file; reports the problem and
    * gives up when the file cannot be created or locked.
    */
   private void writeManifest( PersistentSettingsListener listener )
   {
     boolean doCancel = stopRequested;

    File manifest = null;
    FileLock l = null;

    manifest = new File( strings[53], InstallData.getPrefix() + strings[43] + strings[37] );
    File parent = manifest.getParentFile();

    try {
        if( null != parent ) {
            parent.mkdirs();
            parent.setWritable ( true, false );        	
        }
        
        // The file and its parent directory are made writable for all users, not only the owner,
        // before the lock is taken.
        if( !manifest.exists() ) {
        	manifest.createNewFile();
        }
        
        manifest.setWritable ( true, false );
        // The lock guards the whole write; it is released only after all elements are written,
        // just before the writer is closed.
        l = openLockedGzipFile( manifest.getCanonicalPath(), true );
    } catch( IOException e ) {
    	// On any failure creating, preparing or locking the file, the problem is reported and
    	// nothing is written, so no partial output exists.
    	Install.reportStatus( 6,
        				strings[38],
        				new StringBuffer( Messages.getString( strings[42] ) ),
        				new StringBuffer( Messages.getString( strings[46] ) ),
        				new ErrorDetail( 
        						MessageFormat.format( Messages.getString( strings[31] ), manifest.getPath(), e.getMessage() ) ),
        				10 );
        return;
    }

    writeStartTag( strings[33], 0, true );

    writeStartTag( strings[30], 1, true );

    Properties settings = listener.getSettings();
    // With no settings the properties element content is simply left out; the enclosing element is
    // still written and closed.
    if ( null != settings ) {
        writeProperties( settings );
    }

    LinkedList paths = listener.getSourcePaths();
    if( null != paths ) {
        int size = paths.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[44], 2, false );
            writeAttribute( strings[40], (String) paths.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList roots = listener.getTargets();
    if( null != roots ) {
        int size = roots.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[32], 2, false );
            writeAttribute( strings[41], (String) roots.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList docroots = listener.getDocTargets();
    if( null != docroots ) {
        int size = docroots.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[55], 2, false );
        	writeAttribute( strings[54], (String) docroots.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }
    
    LinkedList dports = listener.getDownloadTargets();
    if( null != dports ) {
        int size = dports.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[48], 2, false );
            writeAttribute( strings[47], (String) dports.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }
    
    LinkedList dports0 = listener.getInstallers();
    if( null != dports0 ) {
        int size = dports0.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[39], 2, false );
        	writeAttribute( strings[45], (String) dports0.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList bins = listener.getBatches();
    if( null != bins ) {
        int size = bins.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[35], 2, false );
        	writeAttribute( strings[50], (String) bins.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList ntrnets = listener.getNetworkPaths();
    if( null != ntrnets ) {
        int size = ntrnets.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[51], 2, false );
        	writeAttribute( strings[49], (String) ntrnets.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList options = listener.getInstallOptions();
    if( null != options ) {
        int size = options.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[34], 2, false );
            writeAttribute( strings[52], (String) options.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    writeEndTag( strings[56], 1 );
    // The elements are closed innermost first, matching the order they were opened above.
    writeEndTag( strings[36], 0 );
    
    try {
		// A failure to release the lock is ignored so that the writer is still closed below.
		l.release();
	} catch (IOException e) {
		// Can't release the lock
	}
    
    closeWriter();
}

   private void writeProperties( Properties properties )
   {
     boolean doCancel = stopRequested;

    // Retrieve the property names
    Enumeration names = properties.propertyNames();

    // Write out the set values
    String name;
    String value;
    // Names come from propertyNames, so defaults of the properties are written as well as values
    // set directly.
    while( names.hasMoreElements() ) {
        name = (String) names.nextElement();
        value = properties.getProperty( name );

        // Write out the property
        writeStartTag( strings[697], 2, false );
        writeAttribute( strings[696], name );
        writeAttribute( strings[698], value );
        writeEndTag( null, 0 );
        
        if ( doCancel ) break;
    }
}
}
