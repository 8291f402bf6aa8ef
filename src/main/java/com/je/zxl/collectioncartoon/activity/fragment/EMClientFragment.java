/*
 * Shows one chat conversation as a plain text list and lets the user send text messages through
 * the Hyphenate EMClient chat manager. onCreateView reads the arguments, maps chatType to a
 * conversation type, opens the conversation and fills the list. After each send, the list is
 * rebuilt from the conversation's stored messages. The lines list is shared with the ArrayAdapter,
 * so it is changed in place and the adapter is then notified.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jalvador.cartooncollector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: the conversation with the "userId" argument under the "title" argument; with
 * "hasSendBtn" the user can send text. "chatType" 1 is a one-to-one chat, 2 a group, else a room.
 */
public class EMClientFragment extends Fragment implements View.OnClickListener {
    private EditText em_input;
    private EMConversation conversation;
    private String userId;
    /**
     * Final and handed to the adapter once, so showMessages must clear and refill it, never
     * replace it.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_em_client, container, false);
        Bundle args = getArguments();
        // Arguments are required: with none set, getArguments returns null and this line throws
        // NullPointerException.
        userId = args.getString("userId");
        ((TextView) view.findViewById(R.id.em_title)).setText(args.getString("title"));
        view.findViewById(R.id.em_back).setOnClickListener(this);
        view.findViewById(R.id.em_send).setOnClickListener(this);
        // hasSendBtn defaults to true, so the input bar shows unless the caller turns it off.
        view.findViewById(R.id.em_input_bar).setVisibility(args.getBoolean("hasSendBtn", true) ? View.VISIBLE : View.GONE);
        em_input = (EditText) view.findViewById(R.id.em_input);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines);
        ((ListView) view.findViewById(R.id.em_list)).setAdapter(adapter);

        // The last argument true asks the chat manager to create the conversation when none exists
        // yet for userId.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(userId, getConversationType(args.getInt("chatType", 1)), true);
        showMessages();
        return view;
    }

    /**
     * Example: 1 gives Chat, 2 gives GroupChat, and 0, 3 or any other value gives ChatRoom. The
     * argument itself defaults to 1.
     */
    private EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }

    /**
     * One line per message, oldest first: "我" for mine, otherwise the sender.
     */
    private void showMessages() {
        lines.clear();
        // The current user is read once per rebuild. A null sender never matches it, and string
        // joining shows that sender as the text "null".
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : conversation.getAllMessages()) {
            String from = message.getFrom() != null && message.getFrom().equals(me) ? "我" : message.getFrom();
            lines.add(from + "：" + message.getBody().getMessage());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.em_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.em_send:
                // Trimmed first, so input made only of spaces counts as empty and nothing is sent.
                String content = em_input.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The input is cleared and the list rebuilt right after the call, without waiting
                // for the send to finish.
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, userId));
                em_input.setText("");
                showMessages();
                break;
            default:
                break;
        }
    }
}
