/*
 * Builds a Menu's contents from a binary stream. The format is a count byte, then for each item a
 * type byte, a flags byte and type-specific 4-byte ints. Headline and softkey entries set
 * properties on the Menu, other known types build an item that is appended in stream order, and a
 * type with no payload reading adds nothing.
 */
package com.hg.aporkalypse.menu;

import com.hg.aporkalypse.menu.item.Button;
import com.hg.aporkalypse.menu.item.Checkbox;
import com.hg.aporkalypse.menu.item.ControlButton;
import com.hg.aporkalypse.menu.item.ControlImage;
import com.hg.aporkalypse.menu.item.ControlNext;
import com.hg.aporkalypse.menu.item.Image;
import com.hg.aporkalypse.menu.item.ImageAndText;
import com.hg.aporkalypse.menu.item.Slider;
import com.hg.aporkalypse.menu.item.Spacer;
import com.hg.aporkalypse.menu.item.Text;
import com.hg.aporkalypse.menu.item.Title;
import com.hg.aporkalypse.util.Language;

import java.io.DataInputStream;
import java.io.IOException;

public final class MenuItemFactory implements MenuDef {
	
	/**
	 * The stream must be positioned at the count byte; an IOException from a short stream
	 * propagates to the caller.
	 */
	protected static void createItems(Menu menu, DataInputStream is) throws IOException {
		int i;
		
		// add menu items
		int numberOfItems = is.readByte();
		for (i = 0; i < numberOfItems; i++) {
			// menu item
			int type = is.readByte();
			// flags, unused
			is.readByte();
			IMenuItem menuItem = null;
			switch (type)
			{
			case ITEM_TYPE_HEADLINE:
				{
					int title_text = is.readInt();
					// The int is a text id resolved through Language into the menu title.
					menu.setTitle(Language.get(title_text));
				}
				break;
			case ITEM_TYPE_TEXT:
				{
					int text_text = is.readInt();
					// Fields are stored as full ints and narrowed; a byte cast keeps the low 8
					// bits, e.g. 300 becomes 44.
					byte text_align = (byte)is.readInt();
					byte text_font = (byte)is.readInt();
					menuItem = new Text(text_text, text_align, text_font);
				}
				break;
			case ITEM_TYPE_SPACER:
				{
					byte spacer_space = (byte)is.readInt();
					byte spacer_font = (byte)is.readInt();
					menuItem = new Spacer(spacer_space, spacer_font);
				}
				break;
			case ITEM_TYPE_BUTTON:
				{
					int button_label = is.readInt();
					int button_command = is.readInt();
					int button_parameter = is.readInt();
					menuItem = new Button(button_label, button_command, button_parameter);
				}
				break;
			case ITEM_TYPE_CHECKBOX:
				{
					int checkbox_label = is.readInt();
					byte checkbox_option = (byte) is.readInt();
					byte checkbox_radiogroup = (byte) is.readInt();
					byte checkbox_value = (byte) is.readInt();
					menuItem = new Checkbox(checkbox_label, checkbox_option, checkbox_radiogroup, checkbox_value);
				}
				break;
			case ITEM_TYPE_SLIDER:
				{
					byte slider_option = (byte) is.readInt();
					int slider_minvalue = is.readInt();
					int slider_maxvalue = is.readInt();
					int slider_stepping = is.readInt();
					int slider_steps = is.readInt();
					menuItem = new Slider(slider_option, slider_minvalue, slider_maxvalue, slider_stepping, slider_steps);
				}
				break;
			case ITEM_TYPE_SK_ACCEPT:
				{
					int acceptimage = is.readInt();
					int acceptcommand = is.readInt();
					int acceptparameter = is.readInt();
					// Softkey settings go straight onto the Menu, so a later entry of the same
					// kind overwrites an earlier one.
					menu.softkeyAcceptIcon = acceptimage;
					menu.softkeyAcceptCommand = acceptcommand;
					menu.softkeyAcceptParameter = acceptparameter;
				}
				break;
			case ITEM_TYPE_SK_DECLINE:
				{
					int declineimage = is.readInt();
					int declinecommand = is.readInt();
					int declineparameter = is.readInt();
					menu.softkeyDeclineIcon = declineimage;
					menu.softkeyDeclineCommand = declinecommand;
					menu.softkeyDeclineParameter = declineparameter;
				}
				break;
			case ITEM_TYPE_TITLE:
				{
					int title_text = is.readInt();
					menuItem = new Title(title_text);
				}
				break;
			// BUTTON_MG, BUTTON_XT and KEY_DESCRIPTION cases read no payload and create no item.
			case ITEM_TYPE_BUTTON_MG:
			
				break;
			case ITEM_TYPE_CONTROLNEXT:
				{
					int controlnext_next = is.readInt();
					int controlnext_prev = is.readInt();
					menuItem = new ControlNext(controlnext_next, controlnext_prev);
				}
				break;
			case ITEM_TYPE_BUTTON_XT:
				
				break;
			case ITEM_TYPE_KEY_DESCRIPTION:
				
				break;
			case ITEM_TYPE_CONTROLIMAGE:
				{
					int controlimage_image  = is.readInt();
					menuItem = new ControlImage(controlimage_image);
				}
				break;
			case ITEM_TYPE_CONTROLBUTTON:
				{
					int controlbutton_image  = is.readInt();
					int controlbutton_frame  = is.readInt();
					menuItem = new ControlButton(controlbutton_image, controlbutton_frame);
				}
				break;
			case ITEM_TYPE_IMAGE:
				{
					// A short cast keeps the low 16 bits of the stored int.
					short image_id  = (short)is.readInt();
					short image_frame  = (short)is.readInt();
					byte image_align  = (byte)is.readInt();
					menuItem = new Image(image_id,image_frame,image_align);
				}
				break;
			case ITEM_TYPE_IMAGE_AND_TEXT:
				{
					int text = is.readInt();
					short image_id  = (short)is.readInt();
					short image_frame  = (short)is.readInt();
					short image_indent  = (short)is.readInt();
					menuItem = new ImageAndText(text,image_id,image_frame,image_indent);
				}
				break;
			} // switch (type)
			// Headline, softkey and empty cases leave menuItem null and are skipped here.
			if (menuItem != null) {
				menu.addMenuItem(menuItem);
			}
		} // for i
		
	} // createItems
	
} // MenuItemFactory
