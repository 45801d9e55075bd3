/*
 * Backs a list of plain text rows, one per ticket string, and reuses each row view along with the
 * holder kept in its tag.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.adapter.BaseListAdapter;
import cn.jaldetor.mryxtzd.module.product.R;

import java.util.List;

public class ProductDetailGetTicketAdapter extends BaseListAdapter{
    private List<String> tickets;
    private LayoutInflater inflater;

    public ProductDetailGetTicketAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    public void setTickets(List<String> tickets){
        // Keeps the caller's list as is, without copying it or asking for a redraw.
        this.tickets = tickets;
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        TicketViewHolder ticketViewHolder = null;
        View view = null;
        // A new row stores its holder as the view tag, so a recycled convertView skips
        // findViewById. Inflating with a null parent means the root's layout_ attributes in the
        // XML are not applied.
        if(convertView == null){
            view = inflater.inflate(R.layout.product_detail_get_ticket_item,null,false);
            ticketViewHolder = new TicketViewHolder(view);
            view.setTag(ticketViewHolder);
        }else{
            view = convertView;
            ticketViewHolder = (TicketViewHolder) view.getTag();
        }

        ticketViewHolder.ticketText.setText(tickets.get(position));

        return view;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty.
        return tickets== null ? 0 : tickets.size();
    }

    public static class TicketViewHolder{
        private TextView ticketText;

        public TicketViewHolder(View view){
            ticketText = (TextView)view.findViewById(R.id.tv_product_detail_ticket);
        }
    }

}
