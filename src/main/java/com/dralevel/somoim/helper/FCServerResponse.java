/*
 * Turns the reply text of a request into a result code, an optional message and, on the simple
 * path, the whole JSONObject. parse picks between org.json and a streaming Jackson pass according
 * to the request's parserType. The Jackson pass hands every key it does not handle to the
 * request's listener. checkDefaultResponse then reacts to a few global codes by setting finished
 * and, for foreground requests, showing a dialog. getErrorResponse builds the result used for
 * failures that happen before parsing.
 */
package com.dralevel.somoim.helper;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.view.FCDormantUserAlertDialogView;

import org.json.JSONObject;

public class FCServerResponse
{
    public static final String JSON_RES_CODE = "res";
    public static final String JSON_ALERT_MESSAGE = "m";

    public FCServerRequest request;

    /**
     * Stays 0 when the Jackson path meets no res key or a null one, and in error responses.
     */
    public int resCode;
    public boolean finished; // global error 인 경우 true
    public String message;
    
    /**
     * Only parseSimple fills this; it stays null after the Jackson path.
     */
    public JSONObject resObj;

    public FCServerResponse(FCServerRequest request)
    {
        this.request = request;
    }

    public void parse(String response_str) throws Exception
    {
        if(isJacksonParser())
        {
            parseJackson(response_str, request.jacksonListener);
        }
        else
        {
            parseSimple(response_str);
        }
    }

    /**
     * getInt throws when res is missing or not numeric, and connect lets that exception propagate.
     * m is read only when it is present and not null.
     */
    public void parseSimple(String response_str) throws Exception
    {
        resObj = new JSONObject(response_str);
        resCode = resObj.getInt(JSON_RES_CODE);
        if (!resObj.isNull(JSON_ALERT_MESSAGE))
        {
            message = resObj.getString(JSON_ALERT_MESSAGE);
        }
    }

    public void parseJackson(String response_str, JacksonListener jsonListener) throws Exception
    {
        JsonFactory factory = new JsonFactory();
        JsonParser jp = factory.createJsonParser(response_str);

        // The loop stops at the first END_OBJECT it reaches, so the listener must consume each
        // value it is given, including nested objects, or their closing brace ends the parse
        // early. The opening token has no name, so it is also passed to the listener.
        while(jp.nextToken() != null && jp.getCurrentToken() != JsonToken.END_OBJECT)
        {
            String key = jp.getCurrentName();
            if (JSON_RES_CODE.equals(key))
            {
                jp.nextToken();
                if (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                {
                    resCode = jp.getIntValue();
                }
            }
            else if (JSON_ALERT_MESSAGE.equals(key))
            {
                jp.nextToken();
                if (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                {
                    message = jp.getText();
                }
            }
            else // other keys are handed to the listener
            {
                if(jsonListener!=null) jsonListener.onParse(jp);
            }
        }
        jp.close();
    }

    /**
     * Codes 800, 810 and 900 show an alert with the message, 900 using the update variant, and 801
     * shows the dormant-user dialog. All four set finished; other codes change nothing.
     */
    public void checkDefaultResponse()
    {
        switch (resCode)
        {
            default:
            {
                break;
            }
            case 800:
            {
                this.finished = true;
                if (!this.isBackground())
                {
                    FCAlertDialog.showAlertDialog(this.request.activity, this.message);
                }
                break;
            }
            case 900:
            {
                this.finished = true;
                if (!this.isBackground())
                {
                    FCAlertDialog.showUpdateAlertDialog(this.request.activity, message);
                }
                break;
            }
            case 810:
            {
                // 접속금지
                this.finished = true;
                // The flag is stored even for background requests; only the dialog depends on
                // isBackground.
                FCAppReviewHelper.putIsBlackDB(true);
                if(!this.isBackground())
                {
                    FCAlertDialog.showAlertDialog(this.request.activity, this.message);
                }

                break;
            }
            case 801:
            {
                this.finished = true;
                if(!this.isBackground())
                {
                    FCDormantUserAlertDialogView dialog = new FCDormantUserAlertDialogView(this.request.activity, this.message);
                    dialog.show();
                }

                break;
            }
        }
    }

    public boolean isJacksonParser()
    {
        // A null request, as in error responses, counts as the simple parser and as a foreground
        // request.
        return this.request!=null && this.request.parserType==FCServerRequest.PARSER_JACKSON;
    }

    public boolean isBackground()
    {
        return this.request!=null && this.request.background;
    }

    /**
     * Has no request, resCode 0 and finished true, so callers can test finished to detect both an
     * offline state and an empty reply.
     */
    public static FCServerResponse getErrorResponse()
    {
        FCServerResponse rtn = new FCServerResponse(null);
        rtn.finished = true;
        return rtn;
    }



    public interface JacksonListener
    {
        public void onParse(JsonParser jp);
    }
}
