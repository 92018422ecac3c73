/*
 * Contract that turns a ChannelInfo into a String and accepts a channel list that may be null.
 */
package notification.channel

import model.ChannelInfo
import org.json.JSONArray

interface NotificationChannelCallback {
    fun createNotificationChannel(channel: ChannelInfo): String
    fun processChannelList(channelList: JSONArray?)
}
