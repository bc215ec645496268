% medium(v): the middle value (median) of the data v: of an even count, the mean of the two
% middle values; of a matrix, the median of each column (a row).
function m=medium(v)
  r=size(v,1);
  c=size(v,2);
  if r==1 | c==1
    s=sort(v);
    n=r*c;
    h=floor((n+1)/2);
    if mod(n,2)==1
      m=s(h);
    else
      m=(s(h)+s(h+1))/2;
    end
  else
    m=zeros(1,c);
    for j=1:c
      m(j)=medium(v(:,j));
    end
  end
end
